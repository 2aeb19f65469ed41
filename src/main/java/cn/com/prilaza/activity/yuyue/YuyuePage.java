/*
 * Runs a booking form with five linked pickers (maker, series, model, province, city), phone, name
 * and date fields, and three submit buttons. Background tasks load each picker list and turn every
 * item into a "nameTAG:Xid" string. Choosing an item calls runTask, which stores the id in a
 * static field and starts the next dependent load. A submit checks the form with checkData,
 * uploads it in UploadTask and, on a "1" reply, saves a local record and opens MoreSecondActivity
 * with the intent built at click time. initData's tasks fill the spinner fields that the
 * constructor assigns.
 */
package cn.com.prilaza.activity.yuyue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.com.prilaza.MainActivity;
import cn.com.prilaza.R;
import cn.com.prilaza.activity.Page;
import cn.com.prilaza.activity.gengduo.MoreSecondActivity;
import cn.com.prilaza.entity.CarSeries;
import cn.com.prilaza.entity.City;
import cn.com.prilaza.entity.Company;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.entity.MySpinnerInterface;
import cn.com.prilaza.entity.OnDismissListener;
import cn.com.prilaza.entity.Province;
import cn.com.prilaza.entity.ScaleFunctionListener;
import cn.com.prilaza.entity.YuYueAndBaoYang;
import cn.com.prilaza.entity.YuyueData;
import cn.com.prilaza.utils.CarData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.db.YuyueDB;
import cn.com.prilaza.utils.ui.CustomSpinner;
import cn.com.prilaza.utils.ui.TitleBar;
import cn.com.prilaza.utils.ui.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YuyuePage extends Page {
	private Dialog updialog;
    public MainActivity context;
	private ImageButton shijianBtn,mXunjiaBtn,baoyangBtn;
	/**
	 * Selected ids are static, so every instance shares them. A value of 0 means nothing is
	 * chosen, and checkData rejects any form that still has a 0.
	 */
	private static int companyId,seriesId,modelId,provinceId,cityId;
	/**
	 * Of these static lists, only compaydataset is read back, in CompanyTask, to skip a repeat
	 * request. The series and model lists are overwritten on every load.
	 */
	public static ArrayList<CarSeries> carSeriesdataset=null;
	public static ArrayList<ModelInfo> modelInfodataset=null;
	public static ArrayList<Province> provinceDataset;
	public static ArrayList<Company> compaydataset = null;	//	备用，简单的使全局变量实现缓存功能，不用反复请求
	public CustomSpinner company,carSeries,carModelInfo,province,city;
    private boolean  isInit = true;
	/**
	 * Order tag of the last upload. doInBackground sets it and onPostExecute stores it in the
	 * local record.
	 */
	int uploadTaskParam;
	/**
	 * Built in the click handler and started only after a successful upload and local save.
	 */
	private Intent it;
	/**
	 * Every list task refills this one array before passing it to a picker. In the constructor no
	 * task has run yet, so the city picker starts with a null list.
	 */
	private String[] arr;
	/*
	 * 预约页面手机,姓名,时间
	 */
	private EditText phone,name,time;
	
	/**
	 * 统一在这里面监听预约输入框数据框外层的触屏响应事件
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the finger-up event closes popups. Returning false lets the field still take
			// focus and handle the touch itself.
			if(event.getAction() == MotionEvent.ACTION_UP){
				dismissPopu();//如果下拉框存在则强制隐藏
			}
			return false;
		}
	};
	private MySpinnerInterface generalSpinner;

	public YuyuePage(MainActivity context) {
		this.mainActivity = context;
		this.context = context;
		initView();
		initMainDataArea();
		initYuyuebtn();
	}
	
	/*
	 * 检查预约数据是否合法,有则返回true,没有则返回false.
	 */
    private boolean checkData(){
    	boolean flag=true;
    	YuyueData data= getYuyueData( );
    	// Any unset id or an empty name or date fails first. The phone pattern is checked only
    	// after all of these pass.
    	if ((data.companyId==0)||(data.seriesId==0)||(data.modelId==0)||(data.provinceId==0)||(data.cityId==0)||(data.name.equals(""))||(data.time.equals(""))) {
    		flag=false;
    		UIUtils.showToast(mainActivity, "所填数据有误，请仔细检查!");
		}else if (!reGphone(data.phone)) {
			flag=false;
			// A bad phone number is cleared and focused so the user retypes it.
			phone.requestFocus();
			phone.setText("");
			UIUtils.showToast(mainActivity, "手机号有误，请仔细检查!");
		}
		return flag;
    }
    /*
     * 清空[手机号,姓名,时间]栏
     */
    protected void clearSelectedData() {
    	time.setText("");
    	phone.setText("");
    	name.setText("");
	}

    /**
     * 不知道为什么一定要强制隐藏才能点击别的控件时自动隐藏，即使当前没有弹出框，也得这么调用，所以写了这个方法
     */
	public boolean dismissPopu(){
		// All five popups are checked, so several open ones all close. The result is true when at
		// least one was dismissed.
		boolean flag = false;
		if(company.mPopupWindow != null && company.mPopupWindow.isShowing()){
			company.mPopupWindow.dismiss();
			flag = true;
		}
		if(carSeries.mPopupWindow != null && carSeries.mPopupWindow.isShowing()){
			carSeries.mPopupWindow.dismiss();
			flag = true;
		}
		if(carModelInfo.mPopupWindow != null && carModelInfo.mPopupWindow.isShowing()){
			carModelInfo.mPopupWindow.dismiss();
			flag = true;
		}
		if(province.mPopupWindow != null && province.mPopupWindow.isShowing()){
			province.mPopupWindow.dismiss();
			flag = true;
		}
		if(city.mPopupWindow != null && city.mPopupWindow.isShowing()){
			city.mPopupWindow.dismiss();
			flag = true;
		}
		return flag;
	}

	/**
	 * Ids come from the static fields and names from the pickers' shown text. Each call takes a
	 * fresh snapshot of the form.
	 */
	private YuyueData getYuyueData(){

		YuyueData data = new YuyueData();
		data.provinceId = provinceId;
		data.provinceName = province.getContent();
		data.cityId = cityId;
		data.cityName = city.getContent();
		data.modelId = modelId;
		data.modelName = carModelInfo.getContent();
		data.phone = phone.getText().toString();
		data.name = name.getText().toString();
		data.time = time.getText().toString();
		data.companyId = companyId;
		data.companyName = company.getContent();
		data.seriesId = seriesId;
		data.seriesName = carSeries.getContent();
		
		return data;
	}
	@Override
	public void initData() {
		// Only the top-level maker and province lists load here. Series, model and city lists load
		// later from runTask as the user picks.
		new CompanyTask().execute();
		new ProvinceTask().execute();
		
		//因为预约页面只需要收起下拉框,所以在此复写该方法,设置缩放时执行的方法 
		if(context.bbanner.mScaleFunctionListener == null){
			context.bbanner.mScaleFunctionListener = new ScaleFunctionListener() {
				@Override
				public void adFunction() {
					dismissPopu();
				}
			};
		}
	}

	private void initMainDataArea() {
		// One listener instance is shared by all five pickers, and each closes every open popup
		// through dismissPopu.
		OnDismissListener mDismissListener = new OnDismissListener() {
			@Override
			public void doAction() {
				dismissPopu();
			}
		};
		company= (CustomSpinner)mainActivity.findViewById(R.id.yuyue_company);
		company.setOnDismissListener(mDismissListener);
		company.initSpinner("选择厂商:", "",  null,this,mainActivity);
		company.requestFocu();
		carSeries= (CustomSpinner)mainActivity.findViewById(R.id.yuyue_chexi);
		carSeries.setOnDismissListener(mDismissListener);
		carSeries.initSpinner("选择车系:", "",  null,this,mainActivity);
		carModelInfo= (CustomSpinner)mainActivity.findViewById(R.id.yuyue_chexing);
		carModelInfo.setOnDismissListener(mDismissListener);
		carModelInfo.initSpinner("选择车型:", "",  null,this,mainActivity);
		province= (CustomSpinner)mainActivity.findViewById(R.id.yuyue_province);
		province.setOnDismissListener(mDismissListener);
		province.initSpinner("选择城市：", "", null, this, mainActivity);

		province.setWidth(46);
		province.setContentBackground(R.drawable.yuyue_infoframe4);
		city = (CustomSpinner) mainActivity.findViewById(R.id.yuyue_city);
		city.setOnDismissListener(mDismissListener);
		city.initSpinner("", "", arr, this, mainActivity);
		city.setWidth(46);
		city.setContentBackground(R.drawable.yuyue_infoframe4);
		city.setLabelVisibility(View.GONE);
		// A new province clears the shown city and cityId, so checkData fails until a city from
		// the new list is picked.
		province.setmCheckListener(new CustomSpinner.MCheckListener() {

			@Override
			public void checked() {
				city.setInitContent("");
				cityId = 0;
			}
		});

		time=(EditText) mainActivity.findViewById(R.id.yuyue_time);
		time.setFocusable(false);
		time.setFocusableInTouchMode(true);
		// Finger-up is consumed (returns true) and opens the date picker after closing popups.
		// Other actions return false.
		time.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					dismissPopu();
					selectDate(time);
				}else{
					return false;
				}
				return true;
			}
		});
		phone=(EditText) mainActivity.findViewById(R.id.yuyue_phone);
		phone.setOnTouchListener(mOnTouchListener);
		name=(EditText) mainActivity.findViewById(R.id.yuyue_name);
		name.setOnTouchListener(mOnTouchListener);
	}

	@Override
	public void initView() {
    	View layout = mainActivity.findViewById(R.id.main_yuyuepage_layout);
		TitleBar mTitleBar = (TitleBar) layout.findViewById(R.id.title_bar);
		mTitleBar.showTitleBar(mainActivity.getString(R.string.app_name));
	}

	/*
	 * 加载3个预约submit按钮
	 */
	public void initYuyuebtn(){
		// One handler serves all three buttons and tells them apart by view id. All three are
		// disabled here and re-enabled in UploadTask.onPostExecute.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkData()) {
					it = new Intent(mainActivity,
							MoreSecondActivity.class);
					// 先禁用点击事件,接口通了再开放
					shijianBtn.setClickable(false);
					baoyangBtn.setClickable(false);
					mXunjiaBtn.setClickable(false);
					switch (v.getId()) {
					case R.id.yuyue_shijiabtn:
						it.putExtra(Constants.INTENT_MORE_TITLE,
								mainActivity.getString(R.string.more_title_shijia));
						// The extra can be added after the task starts because the intent is only
						// used in onPostExecute. That runs on the UI thread after this click
						// handler returns.
						new UploadTask().execute(Constants.YUYUE_SHIJIA_TAG);
						it.putExtra("INTENT_YUYUEDATA_KEY",
								Constants.YUYUE_SHIJIA_TAG);
						break;
					case R.id.yuyue_xunjia:
						it.putExtra(Constants.INTENT_MORE_TITLE,
								mainActivity.getString(R.string.more_title_xunjia));
						new UploadTask().execute(Constants.YUYUE_XUNJIA_TAG);
						it.putExtra("INTENT_YUYUEDATA_KEY",
								Constants.YUYUE_XUNJIA_TAG);
						break;
					case R.id.yuyue_baoyangbtn:
						it.putExtra(Constants.INTENT_MORE_TITLE,
								mainActivity.getString(R.string.more_title_yuyue));
						new UploadTask().execute(Constants.YUYUE_BAOYANG_TAG);
						it.putExtra("INTENT_YUYUEDATA_KEY",
								Constants.YUYUE_BAOYANG_TAG);
						break;
					}
				}

			}
		};
		shijianBtn=(ImageButton)mainActivity.findViewById(R.id.yuyue_shijiabtn);
		shijianBtn.setOnClickListener(click);
		mXunjiaBtn=(ImageButton)mainActivity.findViewById(R.id.yuyue_xunjia);
		mXunjiaBtn.setOnClickListener(click);
		baoyangBtn=(ImageButton) mainActivity.findViewById(R.id.yuyue_baoyangbtn);
		baoyangBtn.setOnClickListener(click);	
	}
	
	/*
	 * 验证手机是否合法
	 */
	public static boolean reGphone(String mobiles) {
		if (mobiles==null) {
			return false;
		}
		// Matches an 11-digit string: a three-digit prefix from the 13, 15 or 18 groups, then
		// exactly eight digits. A null input returns false.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4，\\D])|(18[0，5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	/*
	 * 运行异步事件
	 */
	public void runTask(String tagAndId){
		// tagAndId is one tag letter followed by a decimal id, e.g. "B123" sets seriesId to 123 and
		// loads that series' models. An empty string makes substring throw, and a non-numeric
		// remainder makes new Integer throw NumberFormatException.
		String tag=tagAndId.substring(0, 1);
		Integer tagidInt=new Integer(tagAndId.substring(1));
		// A, B and D each start loading the next dependent list (series, models, cities). C and E
		// only record the final choice. A new maker or series drops the model chosen before it.
		if (tag.equals("A")) {
			companyId=tagidInt;
			modelId=0;
			new SeriesTask().execute();
		}else if (tag.equals("B")) {
			seriesId=tagidInt;
			modelId=0;
			new ModelInfoTask().execute();
		}else if (tag.equals("D")){
			provinceId=tagidInt;
			new CityTask().execute();
		}else if (tag.equals("C")) {
			modelId=tagidInt;
			
		}else if (tag.equals("E")) {
			cityId=tagidInt;
			
		}
		
	}
	
	// 带上需要上传的信息内容（信息主体）－－意向集合
	private String saveToBaoYangAndShiche(YuyueData data,int orderType){
		// brandId and sex are always sent as 0, and type carries the order tag chosen by the
		// button.
		YuYueAndBaoYang yuYueAndBaoYang=new YuYueAndBaoYang();
		yuYueAndBaoYang.brandId=0;
		yuYueAndBaoYang.cityId=data.cityId;
		yuYueAndBaoYang.contact=data.name;
		yuYueAndBaoYang.dealersId=data.dealerId;
		yuYueAndBaoYang.modelId=data.modelId;
		yuYueAndBaoYang.modelName=data.modelName;
		yuYueAndBaoYang.phone=data.phone;
		yuYueAndBaoYang.provinceId=data.provinceId;
		yuYueAndBaoYang.seriesId=data.seriesId;
		yuYueAndBaoYang.seriesName=data.seriesName;
		yuYueAndBaoYang.sex=0;
		yuYueAndBaoYang.type=orderType;
		yuYueAndBaoYang.yuYueDate=data.time;

		// Price inquiries use a separate upload call. Test drive and maintenance orders share the
		// other one.
		return  orderType==Constants.YUYUE_XUNJIA_TAG? CarData.upLoadXUNJIA(yuYueAndBaoYang):CarData.UpLoadShiCheAndBaoYang(yuYueAndBaoYang);
	}
	private class UploadTask extends AsyncTask<Integer, Void, String>{
		@Override
		protected void onPostExecute(String ret) {
			shijianBtn.setClickable(true);
			baoyangBtn.setClickable(true);
			mXunjiaBtn.setClickable(true);
			// The form is read again here, so the local record holds the field values at the end
			// of the upload.
			YuyueData data = getYuyueData();
			updialog.dismiss();
			// Only the exact reply "1" counts as success. A null or any other reply shows the
			// failure toast and keeps the form filled in.
			if (!TextUtils.isEmpty(ret)&&ret.equals("1")) {
				UIUtils.showToast(mainActivity, "提交成功");
				YuyueDB db = new YuyueDB(mainActivity);
				// 插入本地成功即打开预约页面
				if (db.insertData(data.phone, data.time, data.seriesName
						+ data.modelName, ""+uploadTaskParam, data.name)) {
					mainActivity.startActivity(it);
				} else {
					UIUtils.showToast(mainActivity, "数据地本保存失败,请重新再试");
				}
				// Phone, name and date are cleared whether or not the local save worked, but the
				// picker choices stay.
				clearSelectedData();
			}else {
				UIUtils.showToast(mainActivity, "提交失败");
			}
		}
		@Override
		protected void onPreExecute() {
			updialog = UIUtils.showLoadingDialog(mainActivity, "数据正在上传，请稍等！");
		}
		@Override
		protected String doInBackground(Integer... params) {
			String ret = null;
			YuyueData data= getYuyueData( );
			// A tag outside the three cases leaves ret null, which onPostExecute reports as a
			// failure.
			switch (params[0]) {
				case Constants.YUYUE_SHIJIA_TAG:
				case Constants.YUYUE_XUNJIA_TAG:
				case Constants.YUYUE_BAOYANG_TAG:
					ret = saveToBaoYangAndShiche(data,params[0]);
					break;
			}
			// Written on the background thread and read later in onPostExecute on the UI thread.
			uploadTaskParam = params[0];
			return ret;
		}
		
	}

	public class SeriesTask extends CarDataAsyncTask<Void, Void, ArrayList<CarSeries>>{

		@Override
		protected ArrayList<CarSeries> doInBackground(Void... params) {
			// Fetches series for the current companyId, which runTask sets before starting this
			// task.
			carSeriesdataset=CarData.getCarSeriesList(Constants.CHEXUN_DEALER_ID, 0, companyId, 0, null, null);
			return carSeriesdataset;
		}
		@Override
		protected void onPostExecute(ArrayList<CarSeries> result) {
			// dialog comes from CarDataAsyncTask and is closed before the result is checked, so it
			// also closes on a null result.
			dialog.dismiss();
			if (result!=null) {
				// seriesId is set to the first series (or 0 if the list is empty), while the
				// series text is cleared below.
				seriesId=result.isEmpty()?0:result.get(0).seriesId;
				arr = new String[result.size()];
				for (int i = 0; i < result.size(); i++) {
					// Each entry is the display name, then "TAG:" and the tag letter and id, e.g.
					// name + "TAG:B" + 12. The part after "TAG:" has the "B12" shape runTask
					// parses.
					arr[i]=result.get(i).seriesName+"TAG:B"+result.get(i).seriesId;
					System.out.println(arr[i]);
				}
				carSeries.refreshView(arr);
				// The series and model text is blanked so no earlier choice still shows after the
				// maker changes.
				carSeries.setInitContent("");
				carModelInfo.setInitContent("");
			}
		}
	}
	public class ProvinceTask extends AsyncTask<Void, Void, ArrayList<Province>> {
		@Override
		protected ArrayList<Province> doInBackground(Void... params) {
			return CarData.getProvinceList();
		}
		@Override
		protected void onPostExecute(ArrayList<Province> result) {
			if (result!=null) {
				// Province entries are tagged D, so picking one runs runTask, which starts the
				// city load.
				int i=0; arr = new String[result.size()];
				for (Province pro : result) {
					arr[i++]=pro.provinceName+"TAG:D"+pro.provinceId;
				}
				province.refreshView(arr);
				province.setInitContent("");
			}
		}
	}
	
	public class ModelInfoTask extends CarDataAsyncTask<Void, Void, ArrayList<ModelInfo>>{

		@Override
		protected ArrayList<ModelInfo> doInBackground(Void... params) {
			modelInfodataset=CarData.getModelInfoList(Constants.CHEXUN_DEALER_ID, 0, companyId, seriesId, 0, null, null);
			return modelInfodataset;
		}
		@Override
		protected void onPostExecute(ArrayList<ModelInfo> result) {
			dialog.dismiss();
			if (result!=null) {
				// With no models, the user is warned and the series popup opens again. modelId
				// stays 0 from runTask, so checkData blocks submission.
				if (result.size()==0) {
					showConfirm("当前没有可用车型,请重新选择厂商或车系");
					carSeries.showPopuWindow();
					carModelInfo.setInitContent("");
				}else {
					arr = new String[result.size()];
					for (int i = 0; i < result.size(); i++) {
						arr[i]=result.get(i).modelName+"TAG:C"+result.get(i).modelId;
					}
					// modelId is set to the first model while the shown model text is blank.
					modelId=result.get(0).modelId;
					carModelInfo.setInitContent("");
					carModelInfo.refreshView(arr);
				}
			}
		}
	}
	public class CompanyTask extends AsyncTask<Void, Void, ArrayList<Company>> {
		@Override
		protected ArrayList<Company> doInBackground(Void... params) {
				// The maker list is fetched at most once per process while the request succeeds. A
				// null result is not kept, so the next run requests again.
				if (compaydataset == null) {
					compaydataset = CarData.getCompanyList(Constants.CHEXUN_DEALER_ID, 0, 0, "");
				}
			return compaydataset;
		}
		@Override
		protected void onPostExecute(ArrayList<Company> result) {
			if (result!=null) {
				arr = new String[result.size()];
				for (int i = 0; i < result.size(); i++) {
					arr[i]=result.get(i).companyName+"TAG:A"+result.get(i).companyId;
				}
				// companyId is set to the first maker while the maker, series and model text is
				// cleared.
				companyId=result.get(0).companyId;
				company.refreshView(arr);
				company.setInitContent("");
				carSeries.setInitContent("");
				carModelInfo.setInitContent("");
			}
		}	
	}
	public class CityTask extends CarDataAsyncTask<Void, Void, ArrayList<City>> {
		@Override
		protected ArrayList<City> doInBackground(Void... params) {
			return CarData.getCityList(provinceId,0);
		}
		@Override
		protected void onPostExecute(ArrayList<City> result) {
			dialog.dismiss();
			if (result!=null) {
				int i=0;arr = new String[result.size()];
				for (City cit : result) {
					arr[i++]=cit.cityName+"TAG:E"+cit.cityId;
				}
				// The city text is not reset here. The province check listener does that when the
				// province changes.
				city.refreshView(arr);
			}
		}
	}

	/*
	 * 选择日期
	 */
	private void selectDate(final EditText time) {
	    // The picker opens on today's date.
	    Calendar calendar = Calendar.getInstance(); 

	    new DatePickerDialog(mainActivity,  
	            new DatePickerDialog.OnDateSetListener() {  

	                @Override  
	                public void onDateSet(DatePicker view, int year, int monthOfYear,  
	                        int dayOfMonth) { 
	                	if(checkCalendar(year, monthOfYear, dayOfMonth)){
	                		// DatePicker months start at 0, so 1 is added for display and nothing
	                		// is zero-padded; a pick with monthOfYear 2 and day 5 is shown as
	                		// year-3-5.
	                		monthOfYear = monthOfYear + 1;
	                		time.setText(year + "-" + monthOfYear + "-" +  
	                                dayOfMonth); 
	                	}else{
		                	UIUtils.showToast(context, "请选择正确日期");
	                	}
	                }  
	            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
	                    calendar.get(Calendar.DAY_OF_MONTH)).show();  
	} 
	
	/**
	 * Accepts today or a later date. If today is month index 5, day 10, then (same year, 5, 9) is
	 * false, (same year, 5, 10) is true, (same year, 4, 20) is false, and (next year, 0, 1) is
	 * true.
	 */
	protected boolean checkCalendar(int year, int monthOfYear, int dayOfMonth) {
		Calendar mCalendar = Calendar.getInstance();
		// 先判断年份
		if (year >= mCalendar.get(Calendar.YEAR)) {
			
			// 判断月份
			if (year == mCalendar.get(Calendar.YEAR)
					&& monthOfYear < mCalendar.get(Calendar.MONTH)) {
				return false;
			}

			// 判断天
			if (year == mCalendar.get(Calendar.YEAR)
					&& monthOfYear == mCalendar.get(Calendar.MONTH)
					&& mCalendar.get(Calendar.DAY_OF_MONTH) > dayOfMonth) {
				return false;
			}
			return true;
		}
			
		return false;
	}
	/**
	 * 条件不满足的情况弹窗提示
	 */
	private void showConfirm(String tips) {
		// The dialog gets a null listener, so it only shows the message.
		UIUtils.showConfirmDialog(mainActivity, "提示信息", tips, null);
	}
	
}
