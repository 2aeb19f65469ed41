/*
 * A car purchase calculator screen: the user picks a company, series and model from three
 * cascading spinners whose lists come from background tasks, or the model arrives in the launching
 * intent. The model's guide price, held in units of ten thousand, becomes the bare price in yuan,
 * from which the must-pay costs and commercial insurance are derived and summed into the total.
 * Editing the price field reruns this chain, and choosing the loan tab scales the total by a
 * down-payment share and a yearly rate. The two detail pages send edited amounts back through
 * onActivityResult, which shifts the total by the difference.
 */
package cn.com.prilaza.activity.jisuanqi;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.entity.CarSeries;
import cn.com.prilaza.entity.Company;
import cn.com.prilaza.entity.GuoCheMustCost;
import cn.com.prilaza.entity.InSurance;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.entity.OnDismissListener;
import cn.com.prilaza.entity.ScaleFunctionListener;
import cn.com.prilaza.utils.CarData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.CustomSpinner;
import cn.com.prilaza.utils.ui.TabControl;
import cn.com.prilaza.utils.ui.TitleBar;
import cn.com.prilaza.utils.ui.UIUtils;

import java.util.ArrayList;

//购车计算器
public class GouCheActivity extends SubPageActivity {
	/**
	 * Request codes for the two detail pages; onActivityResult switches on them to decide which
	 * returned amount to apply.
	 */
	private static final int MUSTCOST_REQUEST = 0;
	private static final int INSURANSECOST_REQUEST = 1;

	/**
	 * Static, so the current selection ids are shared by every instance of this screen and outlive
	 * any one of them; runTask and the tasks read and write them.
	 */
	private static int companyId;
	private static int seriesId;
	private static int modelId;
	public CustomSpinner company;
	public CustomSpinner carSeries;
	public CustomSpinner carModelInfo;
	private String[] arr;

	TextView zongjiaTV, mustCostTV, inSuranceTV;
	EditText luojiaTV;
	/**
	 * Must-pay costs and insurance in yuan, as shown with the 元 suffix.
	 */
	int mustCost, inSurance;
	TitleBar titlebar;
	private GuoCheMustCost mCheMustCost;
	private InSurance mInSurance;
	private String[] fangShiArr = { "全款", "贷款" };
	private String[] biLiArr = { "30%", "40%", "50%", "60%" };
	private String[] yearsArr = { "1年", "2年", "3年", "4年" };
	TabControl daikuanBiLi, daikuanNian, goucheFShi;
	LinearLayout conditions;
	ModelInfo modelInfo;
	public ArrayList<ModelInfo> modelInfodataset;
	/**
	 * Set only when a model came in the intent, so the first company list load keeps the company
	 * name already shown.
	 */
	boolean isFromAct = false;
	// 商业险参数
	String[] insuranceParams = null;

	/**
	 * zongjia is the displayed total and luojia the bare price, both in yuan.
	 */
	float zongjia = 0.0F;
	float luojia = 0.0F;
	boolean fromCheXin = false;

	/**
	 * Down-payment share and loan years picked on the loan tabs; before any choice the share is 0,
	 * so the whole total gets the interest.
	 */
	float biLI = 0.0F;
	int years = 1;
	/**
	 * Indexed by years, which the year tabs set to 1 through 4, so index 0 is reached only if
	 * years is never set from a tab.
	 */
	private float[] daiKuanLilv = { 0.0F, 0.0581F, 0.0585F, 0.0622F, 0.0622F };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jisuanqi_guoche_activity_layout);
		setContext(this);
		initBtmAndTitle();
		titlebar = this.getTitlbar();
		titlebar.showTitleBar("购车计算器");
		initMainAreaData();
		// Runs after initMainAreaData because it writes into the spinners created there.
		fromCheXin = getMyIntent();
		refreshView();
		// 联网自动更新数据
		initData();
	}

	// 若从车型详情页过来
	private boolean getMyIntent() {
		Intent mIntent = this.getIntent();
		boolean result;
		ModelInfo m = null;
		if (mIntent != null && mIntent.getExtras() != null
				&& mIntent.getSerializableExtra(Constants.INTENT_CHEXINGENTITY_KEY) != null) {
			m = (ModelInfo) mIntent.getSerializableExtra(Constants.INTENT_CHEXINGENTITY_KEY);
		}
		if (m != null) {
			result = true;
			modelInfo = m;
			// The model list is not loaded yet, so refreshData keeps this intent model and
			// computes the costs from its price.
			refresh();
			isFromAct = true;
			company.setInitContent(m.companyName);
			carSeries.setInitContent(m.seriesName);
			carModelInfo.setInitContent(m.modelName);
		} else {
			result = false;
		}
		return result;
	}

	// 获取购车必花费用
	public int getMustCost(float ppnet) {
		mCheMustCost = new GuoCheMustCost(ppnet);
		return mCheMustCost.getMustCost();
	}

	// 获取商业保险
	public int getSurance(float ppnet) {
		mInSurance = new InSurance(ppnet);
		return mInSurance.getInSurance();
	}

	// 初始化车型,车系,车厂数据
	@Override
	public void initData() {
		new CompanyTask().execute();// 默认获取车厂
	}

	private void initMainAreaData() {
		modelInfo = new ModelInfo();
		OnDismissListener mDismissListener = new OnDismissListener() {

			@Override
			public void doAction() {
				dismissPopu();
			}
		};

		company = (CustomSpinner) findViewById(R.id.yuyue_company);
		company.setOnDismissListener(mDismissListener);
		company.initSpinner("选择厂商:", "", null,this);
		company.setmActivity(this);
		carSeries = (CustomSpinner) findViewById(R.id.yuyue_chexi);
		carSeries.setOnDismissListener(mDismissListener);
		carSeries.initSpinner("选择车系:", "", null,this);
		carSeries.setmActivity(this);
		carModelInfo = (CustomSpinner) findViewById(R.id.yuyue_chexing);
		carModelInfo.setOnDismissListener(mDismissListener);
		carModelInfo.initSpinner("选择车型:", "", null,this);
		carModelInfo.setmActivity(this);

		ScrollView mScrollView = (ScrollView) findViewById(R.id.gview_gouche);
		// Returning false leaves the touch unconsumed, so the scroll view still scrolls while
		// popups close and the keyboard hides.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismissPopu();
				hideInput();
				return false;
			}
		});

		mScrollView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopu();
				hideInput();
			}
		});

		daikuanBiLi = (TabControl) this.findViewById(R.id.daikuan_bili);
		daikuanNian = (TabControl) this.findViewById(R.id.daikuan_years);
		conditions = (LinearLayout) this.findViewById(R.id.daikuan_conditions);

		goucheFShi = (TabControl) this.findViewById(R.id.gouche_fangshi);
		goucheFShi.show(120, this.fangShiArr, new TabControl.OnTabItemChoosedListener() {
			@Override
			public void onTabItemChoosed(String tabText) {
				// The first tab is full payment: hide the loan options and recompute the plain
				// total.
				if (tabText.equals(fangShiArr[0])) {
					conditions.setVisibility(View.GONE);
					refresh();
				} else {
					showConditions();
				}
			}
		});

		zongjiaTV = (TextView) this.findViewById(R.id.tv_jisuan_zongjia);
		luojiaTV = (EditText) this.findViewById(R.id.tv_jisuan_luojia);
		luojiaTV.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				dismissPopu();
				try {
					// Appending "f" still parses as a float, and dividing converts yuan to units
					// of ten thousand, e.g. "150000" gives 15.0, which refreshParam turns back
					// into 150000 yuan. An empty field throws, is ignored, and the previous price
					// stays.
					modelInfo.guidePriceFor4S = "" + (new Float(s.toString() + "f") / 10000.0F);
				} catch (NumberFormatException e) {
				}
				refreshParam();
				refreshSteadyView();
				// While the loan options are shown, the total includes the loan interest.
				if (conditions.getVisibility() == View.VISIBLE) {
					refreshZongJiaAsDaiKuan();
				}
			}
		});

		mustCostTV = (TextView) this.findViewById(R.id.tv_jisuan_mustcost);
		inSuranceTV = (TextView) this.findViewById(R.id.tv_jisuan_insurance);
		
		// Installs the banner listener only when none is set, so one already in place is kept.
		if (bbanner.mScaleFunctionListener == null) {
			bbanner.mScaleFunctionListener = new ScaleFunctionListener() {
				@Override
				public void adFunction() {
					dismissPopu();
					hideInput();
				}
			};
		}

	}

	public void onClickToDetail(View v) {
		dismissPopu();
		hideInput();
		Intent it;
		switch (v.getId()) {
		case R.id.mustcostitem:
			// The cost objects exist only after refreshParam has run, so a tap before any price is
			// computed does nothing.
			if (mCheMustCost != null) {
				it = new Intent(this, MustCostActivity.class);
				it.putExtra(Constants.INTENT_MUSTCOST_KEY, mCheMustCost);
				startActivityForResult(it, MUSTCOST_REQUEST);
			}
			break;
		case R.id.insuranceitem:
			if (mInSurance != null) {
				it = new Intent(this, InsuanceCostActivity.class);
				it.putExtra(Constants.INTENT_INSURANCE_KEY, mInSurance);
				it.putExtra(Constants.INTENT_BAOXIANTITLE_KEY, Constants.INTENT_SHANGYUBAO_VALUE);
				it.putExtra(Constants.INTENT_BAOXIANPAGE_PARAMS, insuranceParams);
				startActivityForResult(it, INSURANSECOST_REQUEST);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		bbanner.setCurrentBtn(R.id.home_jisuan_ibtn);
		super.onResume();
	}

 

	@Override
	protected void onPause() {
		dismissPopu();
		hideInput();
		super.onPause();
	}

	/**
	 * Linear scan of the last loaded model list for the selected modelId; null when the list is
	 * not loaded or holds no match.
	 */
	public ModelInfo getCurrentModelInfo() {
		if (modelInfodataset != null) {
			for (ModelInfo model : modelInfodataset) {
				if (model.modelId == modelId) {
					return model;
				}
			}
		}
		return null;
	}

	public class CompanyTask extends AsyncTask<Void, Void, ArrayList<Company>> {

		@Override
		protected ArrayList<Company> doInBackground(Void... params) {
			return CarData.getCompanyList(Constants.CHEXUN_DEALER_ID, 0, 0, "");
		}

		@Override
		protected void onPostExecute(ArrayList<Company> result) {
			if (result != null) {
				arr = new String[result.size()];
				for (int i = 0; i < result.size(); i++) {
					// Each entry is the name, then "TAG:", then the letter and id that runTask
					// later receives. A marks a company, B a series and C a model.
					arr[i] = result.get(i).companyName + "TAG:A" + result.get(i).companyId;
				}
				// Preselects the first company's id, although no series load starts until runTask
				// receives a company entry.
				companyId = result.get(0).companyId;
				company.refreshView(arr);

				// 非内部打开时，设置选项.
				if (!isFromAct) {
					company.setInitContent("");
				}

				// 从车详情过来后，第一次不设置车系名称
				if (!fromCheXin) {
					carModelInfo.setInitContent("");
					carSeries.setInitContent("");
				}
			}
		}
	}

	public class SeriesTask extends CarDataAsyncTask<Void, Void, ArrayList<CarSeries>> {
		@Override
		protected ArrayList<CarSeries> doInBackground(Void... params) {
			return CarData.getCarSeriesList(Constants.CHEXUN_DEALER_ID, 0, companyId, 0, null, null);
		}

		@Override
		protected void onPostExecute(ArrayList<CarSeries> result) {
			dialog.dismiss();
			if (result != null) {
				// An empty list leaves seriesId at 0.
				seriesId = result.isEmpty() ? 0 : result.get(0).seriesId;
				arr = new String[result.size()];
				for (int i = 0; i < result.size(); i++) {
					arr[i] = result.get(i).seriesName + "TAG:B" + result.get(i).seriesId;
					System.out.println(arr[i]);
				}
				carSeries.refreshView(arr);
				carSeries.setInitContent("");
				carModelInfo.setInitContent("");

			}
		}
	}

	public class ModelInfoTask extends CarDataAsyncTask<Void, Void, ArrayList<ModelInfo>> {
		@Override
		protected ArrayList<ModelInfo> doInBackground(Void... params) {
			// Stores the list in the field from the background thread so getCurrentModelInfo can
			// later find the chosen model in it.
			modelInfodataset = CarData.getModelInfoList(Constants.CHEXUN_DEALER_ID, 0, companyId, seriesId, 0, null, null);
			return modelInfodataset;
		}

		@Override
		protected void onPostExecute(ArrayList<ModelInfo> result) {
			dialog.dismiss();
			if (result != null) {
				// With no models, the user is sent back to the series popup and the model spinner
				// is cleared.
				if (result.size() == 0) {
					UIUtils.showConfirmDialog(GouCheActivity.this, "提示信息", "当前没有可用车型,请重新选择厂商或车系", null);
					carSeries.showPopuWindow();
					carModelInfo.setInitContent("");
					return;
				}

				arr = new String[result.size()];
				for (int i = 0; i < result.size(); i++) {
					arr[i] = result.get(i).modelName + "TAG:C" + result.get(i).modelId;
				}
				// Selects the first model's id, but costs are only recomputed once a model entry
				// reaches runTask.
				modelId = result.get(0).modelId;
				carModelInfo.setInitContent("");
				carModelInfo.refreshView(arr);
			}
		}
	}

	public void refresh() {
		refreshData();
		refreshView();
	}

	/**
	 * Converts the guide price to yuan and rebuilds both cost objects from it, so every later
	 * total starts from fresh default costs.
	 */
	private void refreshParam() {
		if (modelInfo.guidePriceFor4S != null) {
			luojia = new Float(modelInfo.guidePriceFor4S) * 10000.0F;
		}
		mustCost = getMustCost(luojia);
		inSurance = getSurance(luojia);
		// Example: bare price 150000, must-pay 15000 and insurance 5000 give a total of 170000.
		zongjia = mustCost + inSurance + luojia;
	}

	private void refreshSteadyView() {
		zongjiaTV.setText("" + zongjia);
		mustCostTV.setText(mustCost + "元");
		inSuranceTV.setText(inSurance + "元");
	}

	private void refreshView() {
		// setText fires the price field's text watcher, which reparses this value and recomputes
		// the costs again.
		luojiaTV.setText("" + luojia);

		refreshSteadyView();
	}

	private void refreshZongJiaAsDaiKuan() {
		refreshParam();
		// The financed part gets one rate and the down payment is added unchanged; for a total of
		// 200000, share 0.3 and 2 years: 200000*0.7*1.0585 + 200000*0.3 = 208190.
		zongjia = zongjia * (1.0F - biLI) * (1.0F + daiKuanLilv[years]) + zongjia * biLI;
		zongjiaTV.setText("" + zongjia);

	}

	/**
	 * Uses the chosen model from the loaded list when there is one, else keeps the current
	 * modelInfo.
	 */
	private void refreshData() {
		if (this.getCurrentModelInfo() != null) {
			modelInfo = this.getCurrentModelInfo();
		}
		refreshParam();
	}

	/**
	 * The first character picks the level and the rest is the id, e.g. "A12" sets companyId 12 and
	 * loads its series; other letters are ignored.
	 */
	public void runTask(String tagAndId) {
		String tag = tagAndId.substring(0, 1);
		// A non-numeric remainder makes the Integer constructor throw NumberFormatException.
		Integer id = new Integer(tagAndId.substring(1));
		if (tag.equals("A")) {
			companyId = id;
			new SeriesTask().execute();
		} else if (tag.equals("B")) {
			seriesId = id;
			new ModelInfoTask().execute();
		} else if (tag.equals("C")) {
			modelId = id;
			refresh();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissPopu();
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Each spinner's popup may be null, so only existing ones are dismissed.
	 */
	private void dismissPopu() {
		if (company.mPopupWindow != null) {
			company.mPopupWindow.dismiss();
		}
		if (carSeries.mPopupWindow != null) {
			carSeries.mPopupWindow.dismiss();
		}
		if (carModelInfo.mPopupWindow != null) {
			carModelInfo.mPopupWindow.dismiss();
		}
	}

	private void showConditions() {
		conditions.setVisibility(View.VISIBLE);

		daikuanBiLi.show(150, this.biLiArr, new TabControl.OnTabItemChoosedListener() {
			@Override
			public void onTabItemChoosed(String tabText) {
				for (String biLiText : biLiArr) {
					if (biLiText.equals(tabText)) {
						// The first two characters of the tab text become the fraction, e.g. "30%"
						// gives "0.30", or 0.3.
						biLI = new Float("0." + biLiText.substring(0, 2));
						refreshZongJiaAsDaiKuan();
						break;
					}
				}

			}
		});
		daikuanNian.show(150, this.yearsArr, new TabControl.OnTabItemChoosedListener() {
			@Override
			public void onTabItemChoosed(String tabText) {
				// The leading digit is the year count, e.g. "2年" gives 2, used as the rate index.
				years = new Integer(tabText.substring(0, 1));
				refreshZongJiaAsDaiKuan();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && data.getExtras() != null) {
			switch (requestCode) {
			case MUSTCOST_REQUEST:
				if (data.getSerializableExtra(Constants.INTENT_MUSTCOST_KEY) != null) {
					mCheMustCost = (GuoCheMustCost) data.getSerializableExtra(Constants.INTENT_MUSTCOST_KEY);
					// Shifts the total by the change only, e.g. total 170000 with must-pay 15000
					// and a returned sum of 18000 gives 173000, keeping any loan adjustment
					// already in the total.
					zongjia += (mCheMustCost.sum - mustCost);
					mustCost = mCheMustCost.sum;
				}
				break;
			case INSURANSECOST_REQUEST:
				if (!TextUtils.isEmpty(data.getStringExtra(Constants.INTENT_INSURANCE_KEY))) {
					// The insurance amount comes back as a string and is parsed twice, once for
					// the difference and once to store it.
					zongjia += (new Integer(data.getStringExtra(Constants.INTENT_INSURANCE_KEY)) - inSurance);
					inSurance = new Integer(data.getStringExtra(Constants.INTENT_INSURANCE_KEY));
				}
				// The returned insurance options are kept and sent back when the insurance page is
				// opened again.
				if (data.getStringArrayExtra(Constants.INTENT_BAOXIANPAGE_PARAMS) != null) {
					insuranceParams = data.getStringArrayExtra(Constants.INTENT_BAOXIANPAGE_PARAMS);
				}
				break;
			}
			// Shows the adjusted amounts for both request codes; when the data or its extras are
			// missing nothing changes.
			refreshSteadyView();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismissPopu();
		hideInput();
		return super.onTouchEvent(event);
	}

	/**
	 * Hides the keyboard for whichever view has focus, used together with dismissPopu on touches,
	 * clicks and pause.
	 */
	public void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		// 没有获得焦点的视图时无需隐藏输入法
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
