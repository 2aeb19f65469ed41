/*
 * Fills the main screen's picture grid with the list of car series. initData looks up the views
 * and fetches the list only when none is held yet. MyKuTuTask loads the list in the background; on
 * success it keeps it, builds the adapter and wires taps to open AlbumListActivity. On a missing
 * or empty list it shows a toast and the error view, whose retry button starts a new task.
 */
package cn.com.prilaza.activity.kutu;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import cn.com.prilaza.MainActivity;
import cn.com.prilaza.R;
import cn.com.prilaza.activity.Page;
import cn.com.prilaza.adapter.KutuAdapter;
import cn.com.prilaza.entity.CarSeries;
import cn.com.prilaza.utils.CarData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.MPageInfoView;
import cn.com.prilaza.utils.ui.TitleBar;
import cn.com.prilaza.utils.ui.UIUtils;

import java.util.ArrayList;

public class KutuPage extends Page {
	KutuAdapter adapter;

	GridView gv_total_img;
	TitleBar titlebar;
	TitleBar mTitleBar;
	ArrayList<CarSeries> csArr;
	public boolean isLoadMore = false;

	public KutuPage(MainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	public void initData() {

		initView();
		// csArr is set only by a successful load, so later calls reuse the filled grid and make no
		// request.
		if (csArr == null) {
			new MyKuTuTask().execute();
		}

	}

	public void initView() {
		gv_total_img = (GridView) mainActivity.findViewById(R.id.gv_car);
		View titleView = mainActivity.findViewById(R.id.main_kutu_layout);
		mTitleBar = (TitleBar) titleView.findViewById(R.id.title_bar);
		mTitleBar.showTitleBar(mainActivity.getString(R.string.title_company_name));
		
		initPageInfo();
	}
	
	public final static String SELECT_CAR_SERIOUS = "SELECT_CAR_SERIOUS";

	MPageInfoView mPageInfoView = null;
	
	/**
	 * Registered on the page-info view in initPageInfo; every retry runs a fresh task.
	 */
	private MPageInfoView.RetryListener doRetry = new MPageInfoView.RetryListener() {
		
		@Override
		public void doRetry() {
			new MyKuTuTask().execute();
		}
	};
	private void initPageInfo(){
		View poptitlebar =mainActivity.findViewById(R.id.main_kutu_layout);
		mPageInfoView = (MPageInfoView) poptitlebar
				.findViewById(R.id.mPageInfoView);
		mPageInfoView.setRetryListner(doRetry);
	}
	
	class MyKuTuTask extends CarDataAsyncTask<Void, Void, ArrayList<CarSeries>> {

		@Override
		protected ArrayList<CarSeries> doInBackground(Void... params) {

			return CarData.getCarSeriesList(Constants.CHEXUN_DEALER_ID, 0, 0, 0, "",
					null);
		}

		protected void onPostExecute(final ArrayList<CarSeries> result) {
			dialog.dismiss();
			// A null result and an empty list both take the error branch.
			if (result != null && result.size() != 0) {
				mPageInfoView.hideLoadingInfo();
				if (csArr == null) {
					csArr = result;

					// The first arrival creates the adapter and sets isLoadMore, so the branch
					// below would append to the existing adapter instead.
					if (!isLoadMore) {
						adapter = new KutuAdapter(gv_total_img, result, mainActivity);
						isLoadMore = true;
					} else {
						adapter.addArray(result);
						adapter.notifyDataSetChanged();
					}
					adapter.setClick(new KutuAdapter.kutuClick() {

						@Override
						public void kutuDetailClick(CarSeries car) {
							Intent it = new Intent(mainActivity,
									AlbumListActivity.class);
							// All four values travel as strings via String.valueOf, which the
							// receiving screen reads back by these keys.
							it.putExtra(Constants.BRANDID, String.valueOf(car.brandId));
							it.putExtra(Constants.SERIESID, String.valueOf(car.seriesId));
							it.putExtra(Constants.COMPANYID, String.valueOf(car.companyId));
							it.putExtra(Constants.CAR_NAME, String.valueOf(car.seriesName));
							mainActivity.startActivity(it);
						}

					});

					gv_total_img.setAdapter(adapter);
				}
			} else {
				// A toast reports that the network is unavailable, and the error view offers a
				// retry.
				UIUtils.showToast(mainActivity, "网络不可用或已关闭，请重试!");
				mPageInfoView.showLoadingError();
			}

		}
	}
}
