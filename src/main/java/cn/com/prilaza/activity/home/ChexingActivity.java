/*
 * Shows the details of one car model that arrives as a ModelInfo intent extra. initData reads the
 * model, sets the title and starts Task, which fetches the spec rows and photo count off the UI
 * thread. Only a non-empty row list leads to initView, which fills the header, wires the buttons
 * and splits the rows into three lists. The buttons open the purchase calculator, place a phone
 * call, switch between the parameter and configuration tables, or follow the model. Following
 * uploads the model id with device identifiers, then saves the model locally and opens the follow
 * list. modelInfo, dataset and picnum are shared between the background task and the view setup.
 */
package cn.com.prilaza.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.activity.gengduo.MoreSecondActivity;
import cn.com.prilaza.activity.jisuanqi.GouCheActivity;
import cn.com.prilaza.activity.kutu.AlbumListActivity;
import cn.com.prilaza.adapter.CheXingAdapter;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.entity.Row;
import cn.com.prilaza.utils.CarData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.DisplayUtil;
import cn.com.prilaza.utils.ImageCache;
import cn.com.prilaza.utils.db.ModelInfoDB;
import cn.com.prilaza.utils.ui.UIUtils;

import java.util.ArrayList;

public class ChexingActivity extends SubPageActivity {
	ScrollView canshuTable;
	TableLayout peizhiTable;
	/**
	 * Photo count text with its "张" suffix, set by Task; stays null if the count query returns
	 * null.
	 */
	String picnum;
	/**
	 * Copied from modelInfo in addDatatoView and sent by upLoadFavorite.
	 */
	int modelId = 0;
	ImageButton gouChebtn = null, zdZiXunbtn = null, guanzhubtn;
	Button canShubtn = null, peiZhibtn = null;
	MyOnClickListener myOnClickListener = null;
	ModelInfo modelInfo = null;
	ViewFlipper cxvf = null;
	/**
	 * Spec rows from the detail query, filled in Task.doInBackground and sliced by index in
	 * initTable.
	 */
	ArrayList<Row> dataset=null;
	private static int REQUEST_KEY = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexing_activity_layout);
		setContext(this);
		this.init();

	}

	/**
	 * Marks the home button as current in the inherited bottom banner each time the page returns
	 * to the front.
	 */
	@Override
	protected void onResume() {
		bbanner.setCurrentBtn(R.id.home_home_ibtn);
		super.onResume();
	}

	/**
	 * Passes modelInfo as it stands, including a guidePriceFor4S copied from guidePrice by the
	 * confirm dialog.
	 */
	private void gouCheIntent() {

		Intent it = new Intent(this, GouCheActivity.class);
		it.putExtra(Constants.INTENT_CHEXINGENTITY_KEY, modelInfo);
		startActivity(it);
	}

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.chexing_gouche_imgbtn:
                // With no 4S price but a positive factory price, the user must confirm before the
                // factory price is copied in. With neither price known, no calculation starts.
                if (TextUtils.isEmpty(modelInfo.guidePriceFor4S) && modelInfo.guidePrice > 0) {
                    UIUtils.showConfirmDialog(ChexingActivity.this, "提示信息", "所选车选4s店暂无报价，将参考厂家报价", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            modelInfo.guidePriceFor4S = modelInfo.guidePrice + "";
                            gouCheIntent();

                        }
                    });
                } else if (TextUtils.isEmpty(modelInfo.guidePriceFor4S) && modelInfo.guidePrice <= 0) {
                    UIUtils.showConfirmDialog(ChexingActivity.this, "提示信息", "所选车选报价不详,不能进行购车计算，请及时与我们联系!", null);

                } else {
                    gouCheIntent();

                }

                break;   

            case R.id.chexing_zdzixun_imgbtn:
                // The exception is caught and printed, so a failed call start, such as one with no
                // dialer or no call permission, does not end the activity.
                try {
                    // 拨打电话 同时发送dtmf
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:400-555-0100,,1234 "));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            
                break;

            // The two table buttons act as tabs: the pressed drawable goes to the chosen button,
            // and only its table stays visible.
            case R.id.chexing_canshu_ibtn:
                canShubtn.setBackgroundResource(R.drawable.chexing_canshubtn_press);
                peiZhibtn.setBackgroundResource(R.drawable.chexing_peizhibtn);
                canshuTable.setVisibility(View.VISIBLE);
                peizhiTable.setVisibility(View.GONE);
                break;

            case R.id.chexing_peizhi_ibtn:
                canShubtn.setBackgroundResource(R.drawable.chexing_canshubtn);
                peiZhibtn.setBackgroundResource(R.drawable.chexing_peizhibtn_press);
                canshuTable.setVisibility(View.GONE);
                peizhiTable.setVisibility(View.VISIBLE);

                break;

            // Reached only for models not yet stored, because initButton sets this listener only
            // then.
            case R.id.chexing_guanzhu_imgbtn:

                new UpLoadData().execute();
                break;
            default:
                break;
            }

        }

    }

	/**
	 * Uploads the follow in the background, then saves the model locally on the UI thread; the
	 * progress dialog comes from CarDataAsyncTask.
	 */
	class UpLoadData extends CarDataAsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return upLoadFavorite();
		}

		@Override
		protected void onPostExecute(Boolean result) {
		    dialog.dismiss();
			if (!result) {
				UIUtils.showToast(getBaseContext(), "数据没有上传成功，请重新再试");
			} else {
				ModelInfoDB indb = new ModelInfoDB(ChexingActivity.this);
				// The local save runs only after a successful upload; when it also succeeds,
				// guanzhuIntent leaves this page.
				if (!indb.addModelInfo(modelInfo))
					UIUtils.showToast(ChexingActivity.this, "数据没有保存成功");
				else

					guanzhuIntent();

			}
		}
	}

	 /**
	  * Each identifier falls back to "0" when TelephonyManager returns null or empty, because
	  * TextUtils.isEmpty treats both as empty. The values go into the slots as named here: the SIM
	  * serial into userMobile, the operator code into userTerminalModel, and the device id into
	  * userTerminalSn. Runs on the UI thread's worker through UpLoadData and returns the upload
	  * call's success flag.
	  */
	 private boolean upLoadFavorite(){
	    String userTerminalSn="0";
		String userTerminalModel="0";
		String userMobile ="0";
    	TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);  
		if(!TextUtils.isEmpty(telephonyManager.getSimSerialNumber())){
	    	userMobile =telephonyManager.getSimSerialNumber();//SIM卡序列号
    	}
    	if(!TextUtils.isEmpty(telephonyManager.getNetworkOperator())){
    		userTerminalModel= telephonyManager.getNetworkOperator();//网络运营商代码
    	}
    	if(!TextUtils.isEmpty(telephonyManager.getDeviceId())){
    		userTerminalSn = telephonyManager.getDeviceId();//用户手机序列号
    	}
    	System.out.println( modelId+":::"+ userTerminalSn+":::"+
				
				userTerminalModel+":::"+
				userMobile);
    	return CarData.upLoadUserFavoriteData( modelId, userTerminalSn,
			
    			userTerminalModel,
				userMobile);
    }
	/**
	 * Runs from initView after the rows load. The follow button is hidden when ModelInfoDB already
	 * holds this model, so it gets no listener and the model cannot be followed twice from this
	 * page.
	 */
	private void initButton() {
		myOnClickListener = new MyOnClickListener();
		gouChebtn = (ImageButton) findViewById(R.id.chexing_gouche_imgbtn);
		gouChebtn.setOnClickListener(myOnClickListener);

		zdZiXunbtn = (ImageButton) findViewById(R.id.chexing_zdzixun_imgbtn);
		zdZiXunbtn.setOnClickListener(myOnClickListener);
		canShubtn = (Button) findViewById(R.id.chexing_canshu_ibtn);
		canShubtn.setOnClickListener(myOnClickListener);
		peiZhibtn = (Button) findViewById(R.id.chexing_peizhi_ibtn);
		peiZhibtn.setOnClickListener(myOnClickListener);
		guanzhubtn = (ImageButton) findViewById(R.id.chexing_guanzhu_imgbtn);
		ModelInfoDB indb = new ModelInfoDB(mContext);

		if (indb.isExists(modelInfo)) {
			guanzhubtn.setVisibility(View.GONE);
		} else {
			guanzhubtn.setVisibility(View.VISIBLE);
			guanzhubtn.setOnClickListener(myOnClickListener);
		}

	}

	
	/**
	 * The ModelInfo extra must be present, because addDatatoView reads its fields right away.
	 */
	@Override
	public void initData() {
	    modelInfo = (ModelInfo) getIntent().getSerializableExtra(
                Constants.INTENT_CHEXINGENTITY_KEY);
	    addDatatoView();
	}
	/**
	 * Loads the rows and photo count. picnum takes imageCount from the first photo-count entry, so
	 * a count of 35 becomes "35张" and is later shown as "35张图片".
	 */
	class Task extends CarDataAsyncTask<Void, Void, ArrayList<Row>> {


        @Override
        protected ArrayList<Row> doInBackground(Void... params) {
            dataset = CarData.getModelDetailInfo(modelInfo.modelId);
            if(CarData.getSeriesPhotoCountList(modelInfo.seriesId,
            modelInfo.modelId)!=null)
            picnum = CarData.getSeriesPhotoCountList(modelInfo.seriesId,
                    modelInfo.modelId).get(0).imageCount
                    + "张";
            return dataset;
        }


        @Override
        protected void onPostExecute(ArrayList<Row> result) {
            dialog.dismiss();
            // With null or empty rows, initView never runs, so the buttons and tables stay
            // unwired.
            if (result == null || result.size() == 0) {
                UIUtils.showToast(mContext, "获取数据失败，请重试！");
            } 
            else {

            initView();

            }
            
        }

    }
	 
	/**
	 * Sets the title from the series name and starts the load; modelId must be set here before any
	 * follow upload reads it.
	 */
	private void addDatatoView() {
		modelId = modelInfo.modelId;
		TextView titlename = (TextView) findViewById(R.id.chexingame_tv);
		titlename.setText(modelInfo.seriesName);
		new Task().execute();

	}

	/**
	 * A tap on the model image opens the album with the brand, series, company and model ids
	 * passed as strings.
	 */
	private void initMidView() {
		ImageView chexingiv = (ImageView) findViewById(R.id.chexing_imageview);
		chexingiv.setImageBitmap(ImageCache.getBitmapFromURL(modelInfo.imagePath));
		chexingiv.setClickable(true);
		chexingiv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(ChexingActivity.this, AlbumListActivity.class);
				it.putExtra(Constants.BRANDID, String.valueOf(modelInfo.brandId));
				it.putExtra(Constants.SERIESID, String.valueOf(modelInfo.seriesId));
				it.putExtra(Constants.COMPANYID, String.valueOf(modelInfo.companyId));
				it.putExtra(Constants.MODELID, String.valueOf(modelInfo.modelId));
				it.putExtra(Constants.CAR_NAME, modelInfo.modelName);
				startActivity(it);
			}

		});
		TextView picnumtv = (TextView) findViewById(R.id.chexing_picnum);
		// Shown only when the photo count has loaded.
		if (picnum != null)
			picnumtv.setText(picnum + "图片");
		TextView priceFrom4stv = (TextView) findViewById(R.id.chexing_4sbiaojia_tv);
		// The highlight span starts at index 6, just after the six characters of "4s店报价:", and
		// covers the price text. For "12.5" it covers indexes 6 to 10, which is the number only
		// and not "万元".
		if (modelInfo.guidePriceFor4S != null)
			priceFrom4stv.setText(DisplayUtil.setStyle("4s店报价:" + modelInfo.guidePriceFor4S + "万元", this, 6,
					6 + modelInfo.guidePriceFor4S.length(), R.color.qiangdiao_fontcolor));
		TextView chexingnametv = (TextView) findViewById(R.id.chexing_name);
		chexingnametv.setText(modelInfo.year + "款     " + modelInfo.seriesName + "   " + modelInfo.modelName);

	}

	/**
	 * Rows 0–4 fill the basic parameter list and rows 5–16 fill the body list. Their heights, 5
	 * and 12 rows, match those index spans. Rows from 17 to the last one go to the configuration
	 * list, which keeps its layout height.
	 */
	private void initTable() {
		canshuTable = (ScrollView) findViewById(R.id.chexing_canshi_tablelayout);
		peizhiTable = (TableLayout) findViewById(R.id.chexing_peizhi_tablelayout);
		ListView jichucs = (ListView) findViewById(R.id.chexing_jichucanshu_listview);
		initListHeight(jichucs, 5);
		jichucs.setAdapter(new CheXingAdapter(this, dataset,0,4));
		ListView jicheshen = (ListView) findViewById(R.id.chexing_cheshencanshu_listview);
		initListHeight(jicheshen, 12);
		jicheshen.setAdapter(new CheXingAdapter(this, dataset,5,16));
		ListView peizhi = (ListView) findViewById(R.id.chexing_peizhi_listview);
		peizhi.setAdapter(new CheXingAdapter(this, dataset,17,dataset.size()-1));

	}

	// 按单行高度和分隔线高度设置列表总高度，使其显示 mItemNum 行
	public void initListHeight(ListView mListView, int mItemNum) {
		// A sample title gives the item one line of text, so its measured height is one row's
		// height.
		View v = getLayoutInflater().inflate(R.layout.chexing_list_item, null);
		((TextView)v.findViewById(R.id.chexing_listitem_title)).setText("test");
		int height = 0;
		ViewGroup.LayoutParams mParams = mListView.getLayoutParams();
		// measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural size. For
		// example, a 40 px row with a 1 px divider over 5 rows gives 200 + 4 = 204 px.
		v.measure(0, 0);
		height = v.getMeasuredHeight() * mItemNum;
		height += mListView.getDividerHeight() * (mItemNum-1);
		mParams.height = height;
		mListView.setLayoutParams(mParams);
	}
	public int getParamsItemHeight(){
		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.chexing_list_item, null);
		return v.getHeight();
	}
	/**
	 * Order matters: initButton needs modelInfo, and initTable needs dataset, both loaded before
	 * Task calls this.
	 */
	@Override
	public void initView() {
		initMidView();

		initButton();

		initTable();
	}

	/**
	 * Finishes this page after starting the follow list, so going back skips the model that was
	 * just followed.
	 */
	private void guanzhuIntent() {
		System.out.println(modelInfo.toString());
		Intent it = new Intent(this, MoreSecondActivity.class);

		it.putExtra(Constants.INTENT_CHEXINGENTITY_KEY, Constants.INTENT_CHEXINGENTITY_KEY);
		it.putExtra(Constants.INTENT_MORE_TITLE, getString(R.string.more_title_guanzhu));

		startActivityForResult(it, REQUEST_KEY);
		this.finish();

	}
}
