/*
 * Runs the app's tabbed main screen, where a ViewFlipper shows one child per page id and a bottom
 * banner marks the selected button. Intent extras pick the starting page and button, and onResume
 * applies them through initData, which calls showData. showData flips to the page and builds page
 * objects on demand. The home page is built in initView and reused, and the booking-style
 * yuyuePage's popup is closed on pause, on a finger lift and on Back. Exit goes through a confirm
 * dialog that kills the process.
 */
package cn.com.prilaza;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ViewFlipper;

import cn.com.prilaza.activity.BaseActivity;
import cn.com.prilaza.activity.Page;
import cn.com.prilaza.activity.gengduo.MorePage;
import cn.com.prilaza.activity.home.HomePage;
import cn.com.prilaza.activity.jisuanqi.JiSuanPage;
import cn.com.prilaza.activity.kutu.KutuPage;
import cn.com.prilaza.activity.yuyue.YuyuePage;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.Bottombanner;
import cn.com.prilaza.utils.ui.ChexiTitle;
import cn.com.prilaza.utils.ui.UIUtils;

public class MainActivity extends BaseActivity {
    public Bottombanner bbanner;
    public ViewFlipper flipper;
    public ChexiTitle chexiTitle;
    public Handler mHandler;
    public HomePage mHomePage;
    private YuyuePage yuyuePage;
    private KutuPage mKutuPage;
    /**
     * Holds the most recently built calculator or "more" page, the only page kinds not cached in
     * their own fields.
     */
    Page currentPage = null;
    /**
     * Used both as the ViewFlipper child index and as the switch key in showData, so the page
     * constants must match the child order in the main layout.
     */
    public int currPageID = 0;
    public int currbtnID = R.id.home_home_ibtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Only stores the ids here, because the flipper and banner are updated later in onResume
        // through initData.
        getIntentValue();

        initView();
    }

    /**
     * 安全退出程序
     */
    private void exitAPP() {
        android.os.Process.killProcess(android.os.Process.myPid());// 结束进程
        System.exit(0);

    }

    private void getIntentValue() {
        Intent it = getIntent();
        if (it != null) {
            currPageID = it.getIntExtra(Constants.INTENT_GET_PAGE_ID, Constants.HOME_HOMEPAGE);
            currbtnID = it.getIntExtra(Constants.INTENT_GET_BMBTN_ID, R.id.home_home_ibtn);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            currbtnID = intent.getIntExtra(Constants.INTENT_GET_BMBTN_ID, R.id.home_home_ibtn);
            // These ids take effect in the onResume that Android runs after onNewIntent, which
            // calls initData.
            currPageID = intent.getIntExtra(Constants.INTENT_GET_PAGE_ID, Constants.HOME_HOMEPAGE);

            // mHomePage is already built by initView in onCreate, so a search name can be passed
            // straight to it.
            if (intent.getStringExtra(Constants.INTENT_CHEXINAME_KEY) != null) {
                mHomePage.showQueryData(intent
                        .getStringExtra(Constants.INTENT_CHEXINAME_KEY));
            }
        }
        super.onNewIntent(intent);
    }

    private void initData() {
        // Runs on every resume, so the page and button saved in currPageID and currbtnID are
        // redisplayed each time the activity comes back.
        flipper.setDisplayedChild(currPageID);
        bbanner.setCurrentBtn(currbtnID);
        showData(currPageID);
    }

    private void initView() {
        mHandler = new Handler();
        bbanner = (Bottombanner) findViewById(R.id.defaultbottom_layout);
        flipper = (ViewFlipper) findViewById(R.id.main_vf);
        chexiTitle = (ChexiTitle) findViewById(R.id.main_homepage_title_layout);

        mHomePage = new HomePage(this);
        // Building and showing the home page here means showData's home case finds it non-null and
        // does not show it again.
        mHomePage.show();

        chexiTitle.initClickToGetQueryName(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 调用接口 更新车系数据
        if (data != null
                && !TextUtils.isEmpty(data
                .getStringExtra(Constants.INTENT_CHEXINAME_KEY))) {
            // Builds the home page if it is missing, so the returned series name always has a page
            // to receive it.
            if (mHomePage == null) {
                mHomePage = new HomePage(this);
            }
            mHomePage.showQueryData(data
                    .getStringExtra(Constants.INTENT_CHEXINAME_KEY));

            // The home page stays shown when onResume runs next.
            currPageID = Constants.HOME_HOMEPAGE;
            currbtnID = R.id.home_home_ibtn;
            showData(Constants.HOME_HOMEPAGE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出程序
            if (yuyuePage != null) {
                // Back only asks about exiting when dismissPopu returns false; otherwise the press
                // is spent on that page's popup.
                if (!yuyuePage.dismissPopu()) {
                    showExitDiaLog();
                }
            } else {
                showExitDiaLog();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On each finger lift, the popup is closed and the soft keyboard of the focused view is
        // hidden, so tapping outside an input clears both.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (yuyuePage != null) {
                yuyuePage.dismissPopu();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(
                            view.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

            } catch (Exception e) {
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        initData();
        super.onResume();
    }

    @Override
    public void onSwitchPage(View v) {
        int pageId = bbanner.onSwitchPage(v.getId());

        // Tapping the button of the page already shown does nothing. For example, on page 0, a
        // button that the banner maps to 0 leaves the ids and the flipper unchanged.
        if (currPageID != pageId) {
            currPageID = pageId;
            currbtnID = v.getId();
            showData(pageId);
        }
    }

    public void showData(final int id) {
        flipper.setDisplayedChild(id);
        switch (id) {
            case Constants.HOME_HOMEPAGE:
                // The home, photo and booking pages are built and shown once, then reused; later
                // visits only flip the ViewFlipper to them.
                if (mHomePage == null) {
                    mHomePage = new HomePage(this);
                    mHomePage.show();
                }
                break;
            case Constants.HOME_KUTUPAGE:
                if (mKutuPage == null) {
                    mKutuPage = new KutuPage(this);
                    mKutuPage.show();
                }
                break;
            case Constants.HOME_YUYUEPAGE:
                if (yuyuePage == null) {
                    yuyuePage = new YuyuePage(this);
                    yuyuePage.show();
                }
                break;
            case Constants.HOME_JISUANPAGE:
                // Unlike the cached pages, a new calculator page is built and shown on each visit.
                currentPage = new JiSuanPage(this);
                currentPage.show();
                break;
            case Constants.HOME_MOREPAGE:
                currentPage = new MorePage(this);
                currentPage.show();
                break;
            default:
                currentPage.show();
                break;
        }
    }

    /**
     * 页面失去焦点时关闭yuyuePage的弹出框
     */
    @Override
    public void onPause() {
        if (yuyuePage != null) {
            yuyuePage.dismissPopu();
        }
        super.onPause();
    }

    /**
     * 调用接口查询数据
     */
    @Override
    public void showQueryData(String chexiname) {

        // isSearch makes only the first call forward the name to the home page; later calls skip
        // to the base class.
        if (!mHomePage.isSearch) {
            mHomePage.showQueryData(chexiname);
            mHomePage.isSearch = true;
        }

        super.showQueryData(chexiname);
    }

    private void showExitDiaLog() {
        UIUtils.showConfirmDialog(this, "请确认", "是否确认退出？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitAPP();
                    }
                });
    }

    /**
     * 检测网络是否可用，若不可用则弹出确认退出的对话框
     *
     * @return 网络可用时返回true
     */
    public boolean checkNET() {

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        // Returns true only when an active network exists and reports itself available; a null
        // NetworkInfo counts as no network.
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        } else {
            // The confirm button kills the process, while the cancel button has a null listener,
            // so it only closes the dialog and the caller still gets false.
            UIUtils.showConfirmDialog(this, "请确认", "网络不好用，请查看网络连接。是否确认退出？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitAPP();
                        }
                    }, null, "确定", "取消");
            return false;
        }
    }

}
