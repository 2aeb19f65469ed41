/*
 * Sets up the calculator tab inside MainActivity: the tab is titled with the app name, and both
 * buttons share one click listener that opens GouCheActivity or InsuanceCostActivity without
 * waiting for a result.
 */
package cn.com.prilaza.activity.jisuanqi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.com.prilaza.MainActivity;
import cn.com.prilaza.R;
import cn.com.prilaza.activity.Page;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.TitleBar;

public class JiSuanPage extends Page {
	
	public JiSuanPage(MainActivity mainActivity) {
		super();
		// mainActivity must be set before initView, which finds every view through it.
		this.mainActivity=mainActivity;
		initView();
	}

	@Override
	public void initView() {
		TitleBar mTitleBar=(TitleBar) mainActivity.findViewById(R.id.main_jisuanqipage_layout).findViewById(R.id.title_bar);
		mTitleBar.showTitleBar(mainActivity.getString(R.string.app_name));
		
		View.OnClickListener ock=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it;
				switch (v.getId()) {
					case R.id.btn_car_calculator:
						it = new Intent(mainActivity,GouCheActivity.class);
						break;
					// Any id other than the car button opens the insurance page with the
					// calculator title, which selects its price-input layout.
					default:
						it = new Intent(mainActivity,InsuanceCostActivity.class);
						it.putExtra(Constants.INTENT_BAOXIANTITLE_KEY, Constants.INTENT_BAOXIANJISUAN_VALUE);
						break;
				}
				mainActivity.startActivity(it);
			}
		};
		
		Button gouChebtn=(Button) mainActivity.findViewById(R.id.btn_car_calculator);
		gouChebtn.setOnClickListener(ock);
		Button baoXianbtn=(Button) mainActivity.findViewById(R.id.btn_insurance_calculator);
		baoXianbtn.setOnClickListener(ock);
	}
	@Override
	public void initData() {		
	}
	
}
