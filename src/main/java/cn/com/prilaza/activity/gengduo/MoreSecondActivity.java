/*
 * Lists either saved car models or the rows of one reservation kind, as chosen by the Intent from
 * the more page. Every onResume re-reads the Intent, reloads the matching list from its local
 * database table and rebuilds the ListView adapter, so changes made elsewhere show on return. An
 * empty result shows the no-data text. Otherwise a long-press hint may appear, which is held back
 * once a flag is stored in SharedPreferences.
 */
package cn.com.prilaza.activity.gengduo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.adapter.MoreSecondActivityAdapter;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.entity.YuyueData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.db.ModelInfoDB;
import cn.com.prilaza.utils.db.YuyueDB;
import cn.com.prilaza.utils.ui.TitleBar;
import cn.com.prilaza.utils.ui.UIUtils;

import java.util.ArrayList;

/**
 * 关注、预约、询价、试驾四个children Activity的父类
 * 
 */
public class MoreSecondActivity extends SubPageActivity {

	TextView tv;
	TitleBar titlebar;
	ArrayList<YuyueData> yuYueDataset = null;
	ArrayList<ModelInfo> cheXingDataset = null;
	ListView mListView = null;
	boolean isGuanz;
	private String titlebar_name;

	/**
	 * 获取ModelInfo（车型信息）表中的数据
	 * 
	 * @return
	 */
	public ArrayList<ModelInfo> getCheXingDatas() {
		return new ModelInfoDB(this).getModelInfos();
	}

	/**
	 * 获取Intent传递的数据
	 */
	public void getMyIntent() {
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			if (intent.getStringExtra(Constants.INTENT_MORE_TITLE) != null) {
				titlebar_name = intent.getStringExtra(Constants.INTENT_MORE_TITLE);// 获得第一界面传来的本页面ActionBar标题
			}
			// 0 is the default when the extra is absent, so it means no tag. A nonzero value is
			// passed to the query as its decimal string; for example, 2 becomes "2".
			int data = intent.getIntExtra("INTENT_YUYUEDATA_KEY", 0);
			if (data != 0) {
				yuYueDataset = getYuYueDatas("" + data);// 以第一界面传来的整数做查询条件，得到预约、询价、试驾表中的数据
			} else {
				// Only reached without a tag. The follow-list case sends this key with a non-null
				// string, and non-null is all that is checked.
				String str = intent.getStringExtra(Constants.INTENT_CHEXINGENTITY_KEY);
				if (str != null) {
					cheXingDataset = getCheXingDatas();
				}
			}
		}
	}

	/**
	 * 获取Yuyue（预约、询价、试驾）表中的数据
	 * 
	 * @param tag
	 * @return
	 */
	public ArrayList<YuyueData> getYuYueDatas(String tag) {
		return new YuyueDB(this).getYuyueDatas(tag);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_subactivity_layout);
		setContext(this);
		initBtmAndTitle();
	}

	/*
	 * 显示界面ListView
	 */
	@Override
	public void initView() {
		tv = (TextView) findViewById(R.id.tv_nodata);
		tv.setVisibility(View.GONE);
		if ((yuYueDataset == null || yuYueDataset.size() == 0)// 当显示界面的数据集合都为空的时候，显示出界面没有数据的信息
				&& (cheXingDataset == null || cheXingDataset.size() == 0)) {
			tv.setVisibility(View.VISIBLE);
		} else {// 当数据集合有一个有数据时，则隐藏本信息栏
			tv.setVisibility(View.GONE);
			// The hint appears only when there are rows to delete, each time they show, until the
			// flag below is stored.
			showDialog();
		}
		titlebar = getTitlbar();
		titlebar.showTitleBar(titlebar_name);// 设置本页面ActionBar标题
		mListView = (ListView) findViewById(R.id.lv_more_detail);
		// The adapter gets both lists plus the ListView itself; getMyIntent assigns at most one of
		// the two lists per call.
		mListView.setAdapter(new MoreSecondActivityAdapter(this, yuYueDataset,
				cheXingDataset, mListView));
	}

	/**
	 * 长按删除小提示工具
	 */
	private void showDialog() {
		final SharedPreferences sp = getSharedPreferences("IKNOWTHIS",
				Context.MODE_PRIVATE);// 永久在本地存储不再显示辅助功能提示按钮
		// Only the presence of the key matters; the value written below is any non-null string.
		if ((sp.getString("IKNOWTHIS", null) == null)) {// 当IKNOWTHIS里面有数据的时候，不显示长按删除功能的提示dialog
			UIUtils.showConfirmDialog(MoreSecondActivity.this, "功能小提示",
					"长按每一个条目，即可删除该条目。", null,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor mEditor = sp.edit();
							mEditor.putString("IKNOWTHIS", "IKNOWTHIS");
							mEditor.commit();
						}
					}, "知道了", "不再提示");
		}

	}

	/**
	 * 当界面返回的时候，重新得到界面的数据
	 */
	@Override
	protected void onResume() {
		// bbanner is set by initBtmAndTitle in onCreate, which Android runs before the first
		// onResume.
		bbanner.setCurrentBtn(R.id.home_more_ibtn);
		getMyIntent();// 得到Intent数据
		// getMyIntent must run first, since initView reads the lists it fills.
		initView();

		super.onResume();
	}
}
