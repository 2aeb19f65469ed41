/*
 * Shows the mandatory costs of a car purchase, held in a GuoCheMustCost entity taken from the
 * starting intent, and lets the user change three of them before handing the entity back. The
 * registration fee is typed in directly. The vehicle tax and the compulsory insurance are picked
 * in MyDialog, and the chosen label and amount arrive in onActivityResult. Each change writes the
 * entity field, then refreshSumShow redisplays getMustCost(). The back key returns the edited
 * entity as this activity's result.
 */
package cn.com.prilaza.activity.jisuanqi;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.entity.GuoCheMustCost;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.CustomRow;
import cn.com.prilaza.utils.ui.TitleBar;

public class MustCostActivity extends SubPageActivity {
	TitleBar titlebar;// 标题栏

	ListView lv_detail;// 数据

	// 车船使用税
	CustomRow cheChuanUseShui;

	// 交强险
	CustomRow jiaoQiangXian;

	// 上牌费
	CustomRow shangPaiFee;

	// 购置税
	CustomRow gouZhiShui;

	TextView totalmoney;// 必要花费

	GuoCheMustCost costEntity;

	/**
	 * Parallel arrays for the current picker: option labels and their amounts as strings, matched
	 * by index. Both are rebuilt on every button press.
	 */
	String[] ARR = null;
	String[] ARR1 = null;

	TextView txt_total;

	private final int REQUEST_KEY1 = 1;
	private final int REQUEST_KEY2 = 2;
	private final int REQUEST_KEY3 = 3;

	/**
	 * The amount comes back as a string under INTENT_DIALOG_KEY1 and stays 0 when empty.
	 * requestCode chooses which row and entity field receive it: picking 9座以上客车 under REQUEST_KEY1
	 * sets the vehicle-tax row and cheChuanUseShui to 540. The result code is not checked, and a
	 * null intent or one without extras leaves everything unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {//获取传递回来的参数
		if( (data != null) && (data.getExtras() != null) ) {
			int amount = 0;
			if (!TextUtils.isEmpty(data.getStringExtra(Constants.INTENT_DIALOG_KEY1))) {
				amount = new Integer(data.getStringExtra(Constants.INTENT_DIALOG_KEY1));//保存得到的金额
			}

			String label = data.getStringExtra(Constants.INTENT_DIALOG_KEY);//获取的汽车名称
			switch(requestCode) {

				case REQUEST_KEY1:
					cheChuanUseShui.setBTNvalue(label);
					cheChuanUseShui.setContentValue(amount + "");
					costEntity.cheChuanUseShui = amount;
					break;
				case REQUEST_KEY2:
					jiaoQiangXian.setBTNvalue(label);
					jiaoQiangXian.setContentValue(amount + "");
					costEntity.jiaoQiangXian = amount;

					break;
				default:
					break;

			}
			//重新计算和显示
			refreshSumShow();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContext(this);// 设置setActivtiy
		setContentView(R.layout.mustcost);

		initBtmAndTitle();

		// 初始化view
		costEntity = (GuoCheMustCost) getIntent().getSerializableExtra(
				Constants.INTENT_MUSTCOST_KEY);

		// Rows are set up only when an entity arrived. Without one, the page keeps its layout
		// defaults and refreshSumShow writes nothing.
		if (null != costEntity) {

			initView();

		}
		bbanner.setCurrentBtn(R.id.home_jisuan_ibtn);

	}

	/**
	 * Starts MyDialog with labels under INTENT_DIALOG_KEY and amounts under INTENT_DIALOG_KEY1.
	 * The dialog returns the pair at the tapped index, so both arrays need the same length.
	 */
	private void setIntent(String[] arr, String[] arr1, int requstCode) {
		Intent it = new Intent(this, MyDialog.class);
		it.putExtra(Constants.INTENT_DIALOG_KEY, arr);
		it.putExtra(Constants.INTENT_DIALOG_KEY1, arr1);
		startActivityForResult(it, requstCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hands the edited entity to the caller, and then the default key handling still
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backTotheGouChe();
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		return super.onTouchEvent(motionEvent);
	}

	public void initData() {
	}

	public void initView() {

		// totalmoney must be looked up before refreshSumShow, which writes the total into it.
		totalmoney = (TextView) findViewById(R.id.txt_totalmoney);
		refreshSumShow();

		gouZhiShui = (CustomRow) findViewById(R.id.pay_gouzhishui);
		gouZhiShui.show("购置税", costEntity.gouZhiShui + "", false, false, false,
				null);

		shangPaiFee = (CustomRow) findViewById(R.id.pay_shangpaifee);
		shangPaiFee.show("上牌费用", costEntity.shangPaiFee + "", false, false,
				true, null);
		//设置输入格式
		shangPaiFee.valueET.setInputType(InputType.TYPE_CLASS_NUMBER);
		shangPaiFee.mTextChangedListener = new CustomRow.TextChangedListener(){

			@Override
			public void doAction(String str) {
				if(!TextUtils.isEmpty(str)){
					// An amount above Constants.SHANGPAIFEI, or too long for an int, clears the
					// field, and the entity keeps the last accepted fee.
					if(str.length() > 9 || new Integer(str) > Constants.SHANGPAIFEI){
						shangPaiFee.setContentValue("");
					}else{
						if(!TextUtils.isEmpty(str.trim())){
							costEntity.shangPaiFee = new Integer(str);
							refreshSumShow();
						}
					}
				}
			}

		};

		cheChuanUseShui = (CustomRow) findViewById(R.id.pay_chechuan);
		cheChuanUseShui.show("车船使用税", costEntity.cheChuanUseShui + "", false,
				true, false, new CustomRow.OnBottonClickListener() {

					public void doAction() {
						ARR = new String[] { "9座以下客车", "9座以上客车" };
						ARR1 = new String[] { "480", "540" };
						setIntent(ARR, ARR1, REQUEST_KEY1);

					}
				});
		// The button labels start on the first option whatever amount the entity already holds.
		cheChuanUseShui.setBTNvalue("9座以下客车");

		jiaoQiangXian = (CustomRow) findViewById(R.id.pay_jiaoqiangxian);
		jiaoQiangXian.show("交强制险", costEntity.jiaoQiangXian + "", false, true,
				false, new CustomRow.OnBottonClickListener() {

					public void doAction() {
						ARR = new String[] { "家用6座以下", "家用6座以上" };
						ARR1 = new String[] { "950", "1100" };
						setIntent(ARR, ARR1, REQUEST_KEY2);
					}
				});
		jiaoQiangXian.setBTNvalue("家用6座以下");

		titlebar = getTitlbar();
		titlebar.showTitleBar("必要花费");

		txt_total = (TextView) findViewById(R.id.txt_totalmoney);

	}

	private void backTotheGouChe() {
		Intent mIntent = new Intent(this, GouCheActivity.class);
		mIntent.putExtra(Constants.INTENT_MUSTCOST_KEY, costEntity);
		setResult(RESULT_OK, mIntent);
		finish();

	}

	/**
	 * The total is whatever getMustCost adds up from the entity's current fields, so it follows
	 * every edit made on this page.
	 */
	private void refreshSumShow() {
		if(null != costEntity){
			totalmoney.setText(costEntity.getMustCost() + "");
		}
	}
}
