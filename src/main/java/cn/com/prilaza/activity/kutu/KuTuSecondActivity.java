/*
 * Shows a paged grid of photos for one album, using the album id and title passed in the starting
 * intent. onCreate reads the extras, builds the grid and its adapter, then starts the first
 * MyKuTuSecondTask. Each task fetches the next page in the background and appends it to the
 * adapter. The adapter's getMore callback starts the following task, and a tap on a photo opens
 * KuTuBigMapActivity with every loaded big-image path.
 */
package cn.com.prilaza.activity.kutu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.adapter.KutuAdapter;
import cn.com.prilaza.entity.Picture;
import cn.com.prilaza.entity.Pictures;
import cn.com.prilaza.utils.CarData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.AutoRefreshableGridView;
import cn.com.prilaza.utils.ui.TitleBar;
import cn.com.prilaza.utils.ui.UIUtils;

import java.util.ArrayList;

public class KuTuSecondActivity extends SubPageActivity {
	public String album_id;
	TitleBar titlebar;
	public String titlename;
	AutoRefreshableGridView gv;
	KutuAdapter adapter;
	LinearLayout footercontaints = null;

	public boolean isLoadingMore = false;

	public int parent_position = 0;
	public final static String KUTU_SECOND_SELECT = "KUTU_SECOND_SELECT";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kutu_second_layout);
		setContext(this);
		initBtmAndTitle(); // 在initview之前，初始化titlebar和底部BottomBar

		bbanner.setCurrentBtn(R.id.home_kutuicon_ibtn);
		// Must run before initView, because the title bar is filled from titlename.
		getMyIntent();


		initView();

		initData();

	}

	public void getMyIntent() {
		Intent intent = this.getIntent();
		album_id = intent.getStringExtra(Constants.ALBUM_ID);
		titlename = intent.getStringExtra(Constants.CAR_NAME);
	}

	public void initData() {
		new MyKuTuSecondTask().execute();
	}


	boolean isNeedLoading = true;

	public void initView() {
		titlebar = getTitlbar();
		titlebar.showTitleBar(titlename);

		footercontaints = (LinearLayout) findViewById(R.id.footercontaints);

		gv = (AutoRefreshableGridView) findViewById(R.id.gv_kutu);

		// The adapter starts with no list; every page is appended to it later in onPostExecute.
		adapter = new KutuAdapter(gv, null, this, true);

		adapter.setSecondClick(new KutuAdapter.kutuSecondClick() {

			@Override
			public void kutuSeriousClick(Picture photo) {
				Intent intent = new Intent(KuTuSecondActivity.this,
						KuTuBigMapActivity.class);
				intent.putExtra(Constants.KUTU_SELECTED_BIGMAP_PATH,
						photo.bigImagePath);
				intent.putExtra(Constants.KUTU_BIGMAP_PATH,
						getImageArray(adapter.getArrayPhoto()));
				intent.putExtra(Constants.INTENT_CHEXINAME_KEY, titlename);
				KuTuSecondActivity.this.startActivity(intent);
			}
		});

		adapter.mGetMore = new KutuAdapter.GetMoreListener() {
			@Override
			public void getMore() {
				if (isNeedLoading) {
					// The auto-loading flag is cleared before the request starts. onPostExecute
					// sets it again unless the last page has arrived.
					adapter.isNeedAutoLoading = false;
					new MyKuTuSecondTask().execute();
				}
			}
		};

		gv.setAdapter(adapter);
		gv.setMyAdapter(adapter);

		footercontaints.addView(gv.footerView);

	}

	/**
	 * Keeps the adapter's order, so the big-map screen can page through the same sequence; an
	 * empty list gives an empty array.
	 */
	public String[] getImageArray(ArrayList<Picture> pagelist){

		String[] data = new String[pagelist.size()];
		for (int i = 0; i < pagelist.size(); i++) {
			data[i] = pagelist.get(i).bigImagePath;
		}
		return data;
	}



	class MyKuTuSecondTask extends CarDataAsyncTask<Void, Void, Pictures> {

		@Override
		protected void onPreExecute() {
			// While the counter is still 0 (first page), a loading dialog is shown. Later pages
			// show the footer row instead.
			if (mCurrentPage != 0) {
				footercontaints.setVisibility(View.VISIBLE);
			} else {
				dialog = UIUtils.showLoadingDialog(mContext);
			}
			setContext(KuTuSecondActivity.this);
		}

		protected Pictures doInBackground(Void... params) {
			// Asks for page mCurrentPage + 1 with 20 photos per page. For example, a counter of 0
			// and a count of 1 requests page 1. Once every page is loaded it returns null, which
			// onPostExecute handles like a failure.
			return mCurrentPage < mPageCount ? CarData.getCarSeriesPhotoList(album_id,
					mCurrentPage + 1, mPageSize) : null;
		}

		protected void onPostExecute(Pictures result) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			footercontaints.setVisibility(View.GONE);
			if (result != null) {

				ArrayList<Picture> data = result.list;

				mPageCount = result.pageCount;
				// The counter advances to the server's page number only once a page has arrived.
				mCurrentPage = result.pagekeys;

				adapter.addSecondArray(data);

				adapter.notifyDataSetChanged();

				// For example, pageCount 3 with pagekeys 3 stops further loading for good;
				// pagekeys 2 keeps auto-loading on.
				if (mPageCount == mCurrentPage) {
					isNeedLoading = false;
					adapter.isNeedAutoLoading = false;
				}else{
					adapter.isNeedAutoLoading = true;
				}
			} else {
				// A failed page is asked for again when the last photo shows next time.
				adapter.isNeedAutoLoading = true;
			}
		}

	}

	private int mCurrentPage = 0;
	/**
	 * Starting at 1 lets the first check, 0 < 1, pass before the server has reported the real page
	 * count.
	 */
	private int mPageCount = 1;
	private int mPageSize = 20;
}
