/*
 * Base for second-level activities. init() loads data and then binds the bottom banner. A tap on
 * the banner returns to MainActivity with the chosen page. CarDataAsyncTask wraps background loads
 * in a loading dialog and calls initView() when they finish. Subclasses must call setContext()
 * before init() or any task, since both read mContext.
 */
package cn.com.prilaza.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.com.prilaza.MainActivity;
import cn.com.prilaza.R;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.Bottombanner;
import cn.com.prilaza.utils.ui.UIUtils;

/**
 * 二级Activity统一继承的父类
 *
 */
public class SubPageActivity extends BaseActivity {
	/*
	 * 更多跳转后第二层Activity的父类
	 */
	public Bottombanner bbanner;
	public SubPageActivity mContext;
	public Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before a subclass calls setContentView, which the subclasses here do right
		// after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏android默认无法更改的标题
	}

	public void setContext(SubPageActivity context) {
		mContext = context;
	}

	/**
	 * ui初始化调用顺序
	 */
	public void init() {
		initData();
		initBtmAndTitle();
	}

	/**
	 * 初始化下面的banner
	 */
	public void initBtmAndTitle() {
		bbanner = (Bottombanner) mContext
				.findViewById(R.id.bottombanner_layout);
	}

	/**
	 * 子类可重写该方法实现下载数据
	 */
	public void initData() {

	}

	public void initView() {
	}

	@Override
	public void onSwitchPage(View view) {
		/*
		 * 点击Bottombanner后切换的页面逻辑
		 */
		System.out.println(view.getId());
		int pageId = bbanner.onSwitchPage(view.getId());
		Intent it = new Intent(SubPageActivity.this, MainActivity.class);
		// SINGLE_TOP together with CLEAR_TOP reuses an existing MainActivity and finishes the
		// activities above it, so its page is switched instead of a new copy being stacked.
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra(Constants.INTENT_GET_BMBTN_ID, view.getId());
		it.putExtra(Constants.INTENT_GET_PAGE_ID, pageId);
		startActivity(it);
	}
	public abstract class CarDataAsyncTask<A, B, C> extends
			AsyncTask<A, B, C> {

		@Override
		protected void onPostExecute(C result) {
			dialog.dismiss();
			initView();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = UIUtils.showLoadingDialog(mContext);
		}
	}
}
