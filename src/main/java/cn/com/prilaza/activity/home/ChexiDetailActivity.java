/*
 * Shows one car series passed in the Intent: its picture, photo count, guide and 4S prices, and a
 * list of its models. onCreate reads the series and calls init(), which starts a background Task
 * to fetch the models and then binds the title and banner. When the Task ends, the inherited
 * onPostExecute dismisses the loading dialog and calls initView() to fill the screen. Tapping the
 * picture opens the series album.
 */
package cn.com.prilaza.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.activity.kutu.AlbumListActivity;
import cn.com.prilaza.adapter.ChexiDetailAdapter;
import cn.com.prilaza.entity.CarSeries;
import cn.com.prilaza.entity.CarSeriesPhotoCount;
import cn.com.prilaza.entity.ModelInfo;
import cn.com.prilaza.utils.CarData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.DisplayUtil;
import cn.com.prilaza.utils.ImageCache;
import cn.com.prilaza.utils.ui.ChexiTitle;

import java.util.ArrayList;

public class ChexiDetailActivity extends SubPageActivity{
	
	public String modelName=null;
	public ArrayList<ModelInfo> dataset = null;
	public ChexiTitle chexiTitle;
	CarSeries cs;
	ImageView carImg;
	TextView carImgNum,carGuidePrice,car4sGp,mTitleText;
	ListView mListView;
	CarSeriesPhotoCount cpc;
	@Override
	public void initBtmAndTitle() {
		chexiTitle = (ChexiTitle) findViewById(R.id.main_homepage_title_layout);
		chexiTitle.initClickToGetQueryName(this);
		// chexiTitle is set first; the superclass then finds the bottom banner through mContext.
		super.initBtmAndTitle();
	}

	@Override
	public void initData() {
		new Task().execute();
		super.initData();
	}

	@Override
	public void initView() {
		mTitleText=(TextView) findViewById(R.id.myappname);
		mTitleText.setText(cs.seriesName);
		carImg=(ImageView) findViewById(R.id.chexi_detailact_imageview);
		carImgNum=(TextView) findViewById(R.id.chexi_detailact_picnum_tv);
		carGuidePrice=(TextView) findViewById(R.id.chexi_detailact_gprice_tv);
		car4sGp=(TextView) findViewById(R.id.chexi_detailact_4sprice_tv);
		//动态设置数据
		carImg.setImageBitmap(ImageCache.getBitmapFromURL(cs.imagePath));
		carImg.setClickable(true);
		carImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(ChexiDetailActivity.this, AlbumListActivity.class);
				it.putExtra(Constants.BRANDID, String.valueOf(cs.brandId));
				it.putExtra(Constants.SERIESID, String.valueOf(cs.seriesId));
				it.putExtra(Constants.COMPANYID, String.valueOf(cs.companyId));
				it.putExtra(Constants.CAR_NAME, String.valueOf(cs.seriesName));
				ChexiDetailActivity.this.startActivity(it);
			}
		});
		// Only the first entry's count is shown. On null, the count text is left as the layout
		// sets it.
		if(CarData.getSeriesPhotoCountList(cs.seriesId, 0)!=null)
		{
			cpc=CarData.getSeriesPhotoCountList(cs.seriesId, 0).get(0);
			carImgNum.setText(cpc.imageCount+"张图片");
		}
		// The highlight span starts at a fixed offset, 6 here and 5 for the 4S price, and runs for
		// the price's length; a guide price of "12.5" colors characters 6 to 10.
		carGuidePrice.setText(DisplayUtil.setStyle(DisplayUtil.getStringAsformat(R.string.cx_csbaojiao_str, this, cs.guidePrice), this,6, 6+cs.guidePrice.length(),R.color.qiangdiao_fontcolor));
		car4sGp.setText(DisplayUtil.setStyle(DisplayUtil.getStringAsformat(R.string.cx_4sbaojiao_str, this, cs.guidePriceFor4S), this, 5, 5+cs.guidePriceFor4S.length(),R.color.qiangdiao_fontcolor));
		mListView=(ListView) findViewById(R.id.chexiinfodetail_listview);
		if(dataset!=null)
		{
			mListView.setAdapter(new ChexiDetailAdapter(this,dataset, mListView));
		}
		
		super.initView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chexi_detailactivity_layout);
		// setContext must come before init(), because the Task's onPreExecute and initBtmAndTitle
		// both use mContext. cs is read here, before the Task reads cs.seriesId.
		setContext(this);
		cs=(CarSeries)getIntent().getSerializableExtra(Constants.INTENT_CHEXI_CARSERIES_ENTITY);
		init();
	}

	@Override
	protected void onResume() {
		bbanner.setCurrentBtn(R.id.home_home_ibtn);
		super.onResume();
	}
	
	class Task extends CarDataAsyncTask<Void, Void, ArrayList<ModelInfo>>
	{
		@Override
		protected ArrayList<ModelInfo> doInBackground(Void... params) {
			dataset=CarData.getModelInfoList(Constants.CHEXUN_DEALER_ID,0,0, cs.seriesId, 0, modelName, null);
			//给dataset中的实体赋值imagePath
			if(dataset!=null&&dataset.size()>0)
			{
				for (int i=0;i<dataset.size();i++)
				{
					dataset.get(i).imagePath=cs.imagePath;
				}
			}
			
			return dataset;
		}

		@Override
		protected void onPostExecute(ArrayList<ModelInfo> result) {
			super.onPostExecute(result);
		}
	}
}
