/*
 * Builds the "more" page inside MainActivity. initData() goes straight to initView(), which sets
 * the title bar and wires four buttons to one shared listener. Each button opens
 * MoreSecondActivity with a title and an extra that tells it which data set to load. The follow
 * list gets a string key; the other three get an integer tag under "INTENT_YUYUEDATA_KEY", a
 * literal that must match the one MoreSecondActivity reads.
 */
package cn.com.prilaza.activity.gengduo;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.com.prilaza.MainActivity;
import cn.com.prilaza.R;
import cn.com.prilaza.activity.Page;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.TitleBar;

/**
 * 更多页面主界面
 * 
 */
public class MorePage extends Page {
	Button gzhu;
	Button yuYue;
	Button mXunjia;
	Button sJia;
	TitleBar titlebar;

	public MorePage(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void initData() {
		initView();
	}

	/**
	 * 初始化操作，此处写按钮监听器跳转代码
	 */

	@Override
	public void initView() {
		// Looked up inside the more-page layout, so only that page's title_bar is matched.
		TitleBar mTitleBar = (TitleBar) mainActivity
				.findViewById(R.id.main_gengduopage_layout)
				.findViewById(R.id.title_bar);
		mTitleBar.showTitleBar(mainActivity
				.getString(R.string.title_company_name));

		View.OnClickListener ocl = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mainActivity, MoreSecondActivity.class);
				String title = null;
				switch (v.getId()) {
				case R.id.btn_more_guanzhu:
					title = mainActivity.getString(R.string.more_title_guanzhu);
					// MoreSecondActivity only checks this value for non-null, and it loads the
					// model list when no integer tag arrives.
					it.putExtra(Constants.INTENT_CHEXINGENTITY_KEY,
							Constants.INTENT_CHEXINGENTITY_KEY);
					break;
				case R.id.btn_more_yuyue:
					title = mainActivity.getString(R.string.more_title_yuyue);
					// Nonzero tags select the reservation (4), inquiry (2) and test-drive (1)
					// rows. 0 is kept for the follow list.
					it.putExtra("INTENT_YUYUEDATA_KEY", Constants.YUYUE_BAOYANG_TAG);
					break;
				case R.id.btn_more_xunjia:
					title = mainActivity.getString(R.string.more_title_xunjia);
					it.putExtra("INTENT_YUYUEDATA_KEY", Constants.YUYUE_XUNJIA_TAG);
					break;
				case R.id.btn_more_shijia:
					title = mainActivity.getString(R.string.more_title_shijia);
					it.putExtra("INTENT_YUYUEDATA_KEY", Constants.YUYUE_SHIJIA_TAG);
					break;
				// An unknown id leaves title null and adds no data extra, so the next screen finds
				// nothing to load.
				default:
					break;
				}

				it.putExtra(Constants.INTENT_MORE_TITLE, title);
				mainActivity.startActivity(it);
			}
		};

		gzhu = (Button) mainActivity.findViewById(R.id.btn_more_guanzhu);
		gzhu.setOnClickListener(ocl);
		yuYue = (Button) mainActivity.findViewById(R.id.btn_more_yuyue);
		yuYue.setOnClickListener(ocl);
		mXunjia = (Button) mainActivity.findViewById(R.id.btn_more_xunjia);
		mXunjia.setOnClickListener(ocl);
		sJia = (Button) mainActivity.findViewById(R.id.btn_more_shijia);
		sJia.setOnClickListener(ocl);

	}

}
