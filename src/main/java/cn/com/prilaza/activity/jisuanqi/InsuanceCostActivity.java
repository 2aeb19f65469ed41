/*
 * Shows a page of car insurance rows and keeps a running premium total. onCreate reads the intent
 * and picks one of two layouts: the commercial page, or the standalone calculator, where a typed
 * car price drives the premiums. initView then fills each CustomRow from the InSurance model and
 * wires its check, text and button listeners to refresh. Rows with a choice button open MyDialog
 * with paired label and value arrays, and onActivityResult writes the pick back into the row and
 * the model. On the first resume, saved row values are restored, and Back returns the total and
 * all nine row values to the caller.
 */
package cn.com.prilaza.activity.jisuanqi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.entity.InSurance;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.CustomRow;
import cn.com.prilaza.utils.ui.TitleBar;

public class InsuanceCostActivity extends SubPageActivity {

	
	CustomRow diSanzheZR,cheSun,daoQiang,glassBreak,ziRanbreak,
	          biJi,wuguoZR,cheShangPerson,cheShenhuaHen;
	/**
	 * Request codes for MyDialog; onActivityResult tells the three choice rows apart by them.
	 */
	private final int DISANZHE=1,GLASSBREAK=2,HUAHEN=3;
	InSurance mInSurance;
	TextView sum;
	/**
	 * Starting car price for the calculator layout; showOrHideSTH builds the model and fills the
	 * price field from it.
	 */
	int defauldLuojia=0;
	EditText jslj;
	TextView jsbx;
	String title;
	/**
	 * Nine row values handed in by the caller, in the order getCurrentPageParam writes them.
	 */
	String[] Params;
	TitleBar titleBar;
	
	/**
	 * Paired by index: ARR/ARR1, ARR2/ARR3 and ARR4/ARR5 each hold a button label and the value
	 * picked with it, e.g. ARR[1] "10万元" goes with ARR1[1] "971".
	 */
	String[] ARR,ARR1,ARR2,ARR3,ARR4,ARR5;
	/**
	 * Index of each choice button's starting label: 1 selects "10万元", "国产" and "5千元", and the
	 * glass rate below matches ARR3[1].
	 */
	int btnIndex1=1,btnIndex2=1,btnIndex3=1;
	/**
	 * Glass breakage rate, not a premium; the premium is this rate times the car price.
	 */
	double mGlassBreakNum=0.0015;
	
	public void initBTNData()
	{
		 ARR = new String[]{
				"5万元", "10万元", "20 万元", "50万元", "100万元"};
		 ARR1 = new String[]{
				"801", "971", "1120", "1293", "1412"};
		 ARR2 = new String[]{
				"进口", "国产"};
		 ARR3 = new String[] {

				"0.0025", "0.0015"
		};
		 ARR4 = new String[]{
				"2千元", "5千元", "1万元", "2万元"};
		 ARR5 = new String[] {
				"400", "570", "760", "1140"};
	}
	
	/** 接收信息 */
	private void getMyIntent() {
		// Missing extras leave title and Params null, and a missing insurance extra gives a model
		// built from 0f.
		Intent it = getIntent();
		if (it != null || it.getExtras() != null) {
			if (it.getStringExtra(Constants.INTENT_BAOXIANTITLE_KEY) != null) {
				title = it.getStringExtra(Constants.INTENT_BAOXIANTITLE_KEY);
			}
			if(it.getSerializableExtra(Constants.INTENT_INSURANCE_KEY) != null)
			{
				 mInSurance = (InSurance) it.getSerializableExtra(Constants.INTENT_INSURANCE_KEY);
			}else
			{
				mInSurance = new InSurance(0f);
			}
			
			if(it.getStringArrayExtra(Constants.INTENT_BAOXIANPAGE_PARAMS) != null)
			{
				 Params = it.getStringArrayExtra(Constants.INTENT_BAOXIANPAGE_PARAMS);
			}
		}
	}
	
	@Override
	public void initView() {
		initBTNData();
		// One listener is shared by every row, so any check change recomputes the total.
		CustomRow.CheckListener obc=new CustomRow.CheckListener() {
			
			@Override
			public void doAction(boolean isChecked) {
				refresh();
				
			}
		};
		titleBar =getTitlbar();
		titleBar.showTitleBar("商业保险");
		// Starts from the model's own total; refresh later replaces it with the sum of the rows.
		sum.setText("" + mInSurance.getInSurance());
		diSanzheZR = (CustomRow) findViewById(R.id.pay_disanzhezf);
		diSanzheZR.show("第三方责任险", "" + mInSurance.diSanzheZR, true, true,false, new CustomRow.OnBottonClickListener() {

			@Override
			public void doAction() {
				setIntent(ARR,ARR1,DISANZHE);
			}
		});
		diSanzheZR.setBTNvalue(ARR[btnIndex1]);
		diSanzheZR.mCheckListener=obc;

		cheSun = (CustomRow) findViewById(R.id.pay_chesun);
		cheSun.show("车辆损失险", "" + mInSurance.cheSun, true, false, false, null);
		cheSun.mCheckListener=obc;
		
		
		daoQiang = (CustomRow) findViewById(R.id.pay_daoqiang);
		daoQiang.show("全车盗抢险", "" + mInSurance.daoQiang,true, false, false, null);
		daoQiang.mCheckListener=obc;
		
		glassBreak = (CustomRow) findViewById(R.id.pay_glassbreak);
		glassBreak.show("玻璃单独破碎险", "" + mInSurance.glassBreak, true, true, false, new CustomRow.OnBottonClickListener() {
			
			@Override
			public void doAction() {
				setIntent(ARR2,ARR3,GLASSBREAK);
				
			}
		});
		glassBreak.setBTNvalue(ARR2[btnIndex2]);
		glassBreak.mCheckListener=obc;
		

		ziRanbreak = (CustomRow) findViewById(R.id.pay_ziranbreak);
		ziRanbreak.show("自然损失险", "" + mInSurance.ziRanbreak, true, false, false, null);
		ziRanbreak.mCheckListener=obc;

		biJi = (CustomRow) findViewById(R.id.pay_biji);
		biJi.show("不计免赔特约险", "" + mInSurance.biJi, true, false, false, null);
		biJi.mCheckListener=obc;

		wuguoZR = (CustomRow) findViewById(R.id.pay_wuguozr);
		wuguoZR.show("无过责任险", "" + mInSurance.wuGuZR, true, false, false, null);
		wuguoZR.mCheckListener=obc;
		
		cheShangPerson = (CustomRow) findViewById(R.id.pay_cheshangperson);
		cheShangPerson.show("车上人员责任险", "" + mInSurance.cheShangPerson, true, false, true, null);
		cheShangPerson.valueET.setInputType(InputType.TYPE_CLASS_NUMBER);
		// For typed passenger cover, an empty entry is ignored, one over
		// Constants.CHESHANGRENRUANXIAN is cleared, and one below it is applied to both the model
		// and the total.
		cheShangPerson.mTextChangedListener=new CustomRow.TextChangedListener() {
			
			@Override
			public void doAction(String text) {
				if(!TextUtils.isEmpty(text))
				{
					// Too long for an int is over the limit as well.
					if(text.length()>9||new Integer(text)>Constants.CHESHANGRENRUANXIAN)
					{
						cheShangPerson.setContentValue("");
					}else
					{
						if(!TextUtils.isEmpty(text.trim()))
						{
							try {
								if(new Integer(text)<Constants.CHESHANGRENRUANXIAN)
								{
									// Adjusts the shown total by the difference instead of summing
									// again, e.g. a total of 3000, an old value of 50 and a typed
									// 80 give 3030.
									sum.setText(""+(new Integer(sum.getText().toString())-mInSurance.cheShangPerson+new Integer(text)));
									mInSurance.cheShangPerson=new Integer(text);
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		};
		cheShangPerson.mCheckListener=obc;

		cheShenhuaHen = (CustomRow) findViewById(R.id.pay_cheshenhuahen);
		cheShenhuaHen.show("车身划痕险", "" + mInSurance.cheShenhuaHen, true, true, false, new CustomRow.OnBottonClickListener() {
			
			@Override
			public void doAction() {
				setIntent(ARR4,ARR5,HUAHEN);
				
			}
		});
		cheShenhuaHen.setBTNvalue(ARR4[btnIndex3]);
		cheShenhuaHen.mCheckListener=obc;
		
		// biJi sits under both diSanzheZR and cheSun, wuguoZR under diSanzheZR, and daoQiang and
		// cheShenhuaHen under cheSun.
		diSanzheZR.addSon(biJi);
		diSanzheZR.addSon(wuguoZR);
		cheSun.addSon(daoQiang);
		cheSun.addSon(biJi);
		cheSun.addSon(cheShenhuaHen);
		
		// jslj exists only in the calculator layout set up by showOrHideSTH.
		if(jslj != null)
		{
			jslj.addTextChangedListener( new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					try {
					 // Rebuilds the model from the typed price, keeping the third-party and
					 // scratch premiums and the current glass rate; an empty or non-numeric price
					 // throws and keeps the old model, yet refresh still runs.
					 mInSurance= new InSurance(new Integer(s.toString()),mInSurance.diSanzheZR,mGlassBreakNum,mInSurance.cheShenhuaHen);
					 // The new model does not carry the passenger value over, so it is read back
					 // from that row's text.
					 mInSurance.cheShangPerson=Integer.parseInt(cheShangPerson.valueET.getText().toString());
					} catch (NumberFormatException e) {
					}
					refresh();
					
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each pick returns the button label under INTENT_DIALOG_KEY and its paired value under
		// INTENT_DIALOG_KEY1; with no data nothing changes.
		if (data != null) {
			switch (requestCode) {
				case DISANZHE:
					diSanzheZR.setBTNvalue(data.getStringExtra(Constants.INTENT_DIALOG_KEY));
					diSanzheZR.setContentValue(data.getStringExtra(Constants.INTENT_DIALOG_KEY1));
					// Third-party and scratch values are whole premiums and go into the model as
					// they are.
					mInSurance.diSanzheZR=new Integer(data.getStringExtra(Constants.INTENT_DIALOG_KEY1));
					break;
				case GLASSBREAK:
					glassBreak.setBTNvalue(data.getStringExtra(Constants.INTENT_DIALOG_KEY));
					 mGlassBreakNum=Double.parseDouble(data.getStringExtra(Constants.INTENT_DIALOG_KEY1));
					 // The price behind the insurance: the typed one in the calculator, the car's on
					 // the commercial page, which has no price field.
					 // The cast truncates, e.g. rate 0.0025 and price 123456 give 308.64, stored
					 // as 308.
					 mInSurance.glassBreak=(int) (mGlassBreakNum*mInSurance.luojia);
					break;
				case HUAHEN:
					cheShenhuaHen.setBTNvalue(data.getStringExtra(Constants.INTENT_DIALOG_KEY));
					cheShenhuaHen.setContentValue(data.getStringExtra(Constants.INTENT_DIALOG_KEY1));
					mInSurance.cheShenhuaHen=new Integer(data.getStringExtra(Constants.INTENT_DIALOG_KEY1));
					break;
				default:
					break;
			}
			// Recomputing the total also copies the new model values into the checked rows.
			refresh();
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_cost);
		setContext(this);
		initBtmAndTitle();
		// sum is found before showOrHideSTH, which may swap it for the calculator's total view;
		// initView then needs the final sum and mInSurance, so this order must stay.
		sum = (TextView) findViewById(R.id.txt_totalmoney_insurance);
		getMyIntent();
		// Needs title from getMyIntent; a null title throws here.
		showOrHideSTH();
		initView();
		
	}

	@Override
	protected void onResume() {
		// Saved page values are applied on the first resume only, so a choice made later on this
		// page stays.
		if(Params != null)
		{
			resumePageParam();
			Params = null;
		}
		bbanner.setCurrentBtn(R.id.home_jisuan_ibtn);
		super.onResume();
	}
	public void refresh() {
		// Getting the total first rewrites the checked rows from mInSurance.
		int total = getSum(0);
		sum.setText("" + total);
	}

	/**
	 * Each checked row is overwritten with its model value before its text is added, while an
	 * unchecked row keeps its current text, which is added as it is; biJi and wuguoZR read their
	 * values through getters.
	 */
	private int getSum(int total) {
		if(diSanzheZR.getCheckState())
		{
			diSanzheZR.setContentValue(""+ mInSurance.diSanzheZR);
		}
		total = total + getIntValue(diSanzheZR.getContentValue());

		
		if(cheSun.getCheckState())
		{
			cheSun.setContentValue("" + mInSurance.cheSun);
		}
		total = total + getIntValue(cheSun.getContentValue());

		
		if(daoQiang.getCheckState())
		{
			daoQiang.setContentValue("" + mInSurance.daoQiang);
		}
		total = total + getIntValue(daoQiang.getContentValue());
		
		
		if(glassBreak.getCheckState())
		{
			glassBreak.setContentValue("" + mInSurance.glassBreak);
		}
		total = total + getIntValue(glassBreak.getContentValue());
		
		
		if(ziRanbreak.getCheckState())
		{
			ziRanbreak.setContentValue("" + mInSurance.ziRanbreak);
		}
		total = total + getIntValue(ziRanbreak.getContentValue());

		
		if(biJi.getCheckState())
		{
			biJi.setContentValue("" + mInSurance.getBiJi());
		}
		total = total + getIntValue(biJi.getContentValue());

		
		
		if(wuguoZR.getCheckState())
		{
			wuguoZR.setContentValue("" + mInSurance.getWuGuZR());
		}
		total = total + getIntValue(wuguoZR.getContentValue());
		
		
		if(cheShangPerson.getCheckState())
		{
			cheShangPerson.setContentValue("" + mInSurance.cheShangPerson);
		}
		total = total + getIntValue(cheShangPerson.getContentValue());

		
		
		if(cheShenhuaHen.getCheckState())
		{
			cheShenhuaHen.setContentValue("" + mInSurance.cheShenhuaHen);
		}
		total = total + getIntValue(cheShenhuaHen.getContentValue());
		return total;
	}
	
	private int getIntValue(String contentValue) {
		// Blank text counts as zero and padding is trimmed, e.g. " 570 " gives 570; other
		// non-numeric text throws NumberFormatException.
		return TextUtils.isEmpty(contentValue.trim())? 0 : new Integer(contentValue.trim());
	}
	
	private void setIntent(String[] ARR,String[] ARR1,int requstCode)
	{
		// The request code comes back to onActivityResult with the pick, and the two arrays must
		// be paired by index.
		Intent it = new Intent(this, MyDialog.class);
		it.putExtra(Constants.INTENT_DIALOG_KEY,ARR);
		it.putExtra(Constants.INTENT_DIALOG_KEY1,ARR1);
		
		startActivityForResult(it,requstCode);

	}
	
	private void showOrHideSTH() {
		LinearLayout show1 = (LinearLayout) findViewById(R.id.show_shangxian);
		LinearLayout show2 = (LinearLayout) findViewById(R.id.show_baoxiansuanqi);
		// Only these two title values set a layout; with any other, both sections keep their
		// layout defaults and sum stays the one from onCreate.
		if(title.equals(Constants.INTENT_SHANGYUBAO_VALUE))
		{
			show1.setVisibility(View.VISIBLE);
			show2.setVisibility(View.GONE);
		}else if (title.equals(Constants.INTENT_BAOXIANJISUAN_VALUE)) {
			show1.setVisibility(View.GONE);
			show2.setVisibility(View.VISIBLE);
			// The calculator starts from its own price, so any model passed in the intent is
			// replaced here.
			mInSurance = new InSurance(defauldLuojia);
			jslj = (EditText) findViewById(R.id.baoxian_louji);
			jslj.setText(""+defauldLuojia);
			
			jsbx = (TextView) findViewById(R.id.baoxian_zongbaoxian);
			// From here on, refresh and backTotheGouChe use the calculator's total view.
			this.sum = jsbx;
			findViewById(R.id.show_baoxiansuanqi).setVisibility(View.VISIBLE);
		}
		
	}
	public String[] getCurrentPageParam()
	{
		// This order is shared with resumePageParam: index 0 is cheSun and index 8 is diSanzheZR,
		// not the screen order.
		return new String[]{cheSun.getContentValue().trim(),daoQiang.getContentValue().trim(),glassBreak.getContentValue().trim(),ziRanbreak.getContentValue().trim(),biJi.getContentValue().trim(),cheShangPerson.getContentValue().trim(),cheShenhuaHen.getContentValue().trim(),wuguoZR.getContentValue().trim(),diSanzheZR.getContentValue().trim()};
	}

	private void resumePageParam() {
		// An array that is not exactly nine long is ignored; an empty value unchecks its row.
		if (Params != null && Params.length == 9) {
			if (TextUtils.isEmpty(Params[0])) {
				cheSun.setCheckState(false);
			}
			cheSun.setContentValue(Params[0]);
			if (TextUtils.isEmpty(Params[1])) {
				daoQiang.setCheckState(false);
			}
			daoQiang.setContentValue(Params[1]);
			if (TextUtils.isEmpty(Params[2])) {
				glassBreak.setCheckState(false);
			}else if(!TextUtils.isEmpty(getBTNvalueFromARR(ARR2, ARR3, Params[2]))) {
				glassBreak.setBTNvalue(getBTNvalueFromARR(ARR2, ARR3, Params[2]));
			}
			glassBreak.setContentValue(Params[2]);
			if (TextUtils.isEmpty(Params[3])) {
				ziRanbreak.setCheckState(false);
			}
			ziRanbreak.setContentValue(Params[3]);
			if (TextUtils.isEmpty(Params[4])) {
				biJi.setCheckState(false);
			}
			biJi.setContentValue(Params[4]);
			if (TextUtils.isEmpty(Params[5])) {
				cheShangPerson.setCheckState(false);
			}
			cheShangPerson.setContentValue(Params[5]);
			if (TextUtils.isEmpty(Params[6])) {
				cheShenhuaHen.setCheckState(false);
			}else if(!TextUtils.isEmpty(getBTNvalueFromARR(ARR5, ARR4, Params[6]))) {
				cheShenhuaHen.setBTNvalue(getBTNvalueFromARR(ARR5, ARR4, Params[6]));
			}
			cheShenhuaHen.setContentValue(Params[6]);
			if (TextUtils.isEmpty(Params[7])) {
				wuguoZR.setCheckState(false);
			}
			wuguoZR.setContentValue(Params[7]);
			if (TextUtils.isEmpty(Params[8])) {
				diSanzheZR.setCheckState(false);
			}else if(!TextUtils.isEmpty(getBTNvalueFromARR(ARR1, ARR, Params[8]))) {
				diSanzheZR.setBTNvalue(getBTNvalueFromARR(ARR1, ARR, Params[8]));
			}
			diSanzheZR.setContentValue(Params[8]);
		}
	}
	/**
	 * Returns the value at the first index where keys matches key, or null when none does.
	 */
	private String getBTNvalueFromARR(String[] keys,String[] values,String key)
	{
		for(int i=0;i<keys.length;i++)
		{
			if(key.equals(keys[i]))
			{
				return values[i];
			}
		}
		return null;
	}
	/**
	 * 按返回键时把结果带回购车页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first returns the result and finishes; super.onKeyDown still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backTotheGouChe();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backTotheGouChe() {
		// The total leaves as a String under INTENT_INSURANCE_KEY, the same key getMyIntent reads
		// as a serialized InSurance.
		String str = sum.getText().toString();
		Intent mIntent = new Intent(this, GouCheActivity.class);
		mIntent.putExtra(Constants.INTENT_INSURANCE_KEY, str);
		mIntent.putExtra(Constants.INTENT_BAOXIANPAGE_PARAMS, getCurrentPageParam());
		setResult(RESULT_OK, mIntent);
		finish();
	}
}
