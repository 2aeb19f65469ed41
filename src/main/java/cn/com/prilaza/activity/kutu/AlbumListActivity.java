/*
 * Lists the photo albums of a car in a grid and opens the selected album in KuTuSecondActivity.
 * onCreate builds the grid and title bar before initData, which sets the title from CAR_NAME and
 * starts MyAlbumListPage. That task asks CarData.getAlbumList for the ids received in the intent
 * off the main thread, then gives the list to the adapter. Clicks read the adapter's list by
 * position.
 */
package cn.com.prilaza.activity.kutu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.adapter.AlbumListAdapter;
import cn.com.prilaza.entity.Album;
import cn.com.prilaza.utils.CarData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.TitleBar;

import java.util.ArrayList;

public class AlbumListActivity extends SubPageActivity {
	private TitleBar titlebar;
	private String AlbumPageTitle;

	/**
	 * 引入数据
	 */
	private Intent intent;
	private AlbumListAdapter mAlbumAdapter;
	private GridView mPictureGrid;

	// 从其他activity传过来的值
	private String modelId;
	private String brandId;
	private String seriesId;
	private String companyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_page);
		setContext(this);
		initBtmAndTitle();
		bbanner.setCurrentBtn(R.id.home_kutuicon_ibtn);
		// initUI must run first, because initData shows the title on the bar that initUI fetches.
		initUI();
		initData();
	}

	/**
	 * 初始化UI
	 */
	public void initUI() {
		mAlbumAdapter = new AlbumListAdapter(this);
		mPictureGrid = (GridView) findViewById(R.id.pictureGrid);
		mPictureGrid.setAdapter(mAlbumAdapter);
		mPictureGrid.setVerticalScrollBarEnabled(false);
		mPictureGrid.setOnItemClickListener(mAlbumItemClickListener);
		titlebar = getTitlbar();
	}

	/**
	 * 初始化相册展示页面的数据
	 */

	@Override
	public void initData() {
		intent = getIntent();
		AlbumPageTitle = intent
				.getStringExtra(Constants.CAR_NAME);
		titlebar.showTitleBar(AlbumPageTitle);

		//异步处理数据
		new MyAlbumListPage().execute();
	}

	/**
	 * 每个brandid 可能对应的数据
	 */
	class MyAlbumListPage extends CarDataAsyncTask<Void, Void, ArrayList<Album>> {

		@Override
		protected void onPreExecute() {
			setContext(AlbumListActivity.this);
			super.onPreExecute();
		}

		@Override
		protected ArrayList<Album> doInBackground(Void... params) {
			// The extras are read on the background thread. modelId comes only from a model's page;
			// from a series it stays null and the series' albums are listed.
			brandId = intent.getStringExtra(Constants.BRANDID);
			seriesId = intent
					.getStringExtra(Constants.SERIESID);
			companyId = intent
					.getStringExtra(Constants.COMPANYID);
			modelId = intent.getStringExtra(Constants.MODELID);
			return CarData.getAlbumList(brandId, seriesId, companyId, modelId);
		}

		@Override
		protected void onPostExecute(ArrayList<Album> result) {
			// The result replaces the adapter's data and notifyDataSetChanged makes the grid
			// redraw with it.
			super.onPostExecute(result);
			mAlbumAdapter.setData(result);
			mAlbumAdapter.notifyDataSetChanged();
		}

	}

	private final AdapterView.OnItemClickListener mAlbumItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int position,
				long id) {
			// Position indexes the list last given to the adapter, so the id and name match the
			// tapped cell. The name goes under CAR_NAME, the same key this page reads for its own
			// title.
			ArrayList<Album> album = mAlbumAdapter.getData();
			Intent intent = new Intent(AlbumListActivity.this,
					KuTuSecondActivity.class);
			intent.putExtra(Constants.ALBUM_ID,
					album.get(position).albumId);
			intent.putExtra(
					Constants.CAR_NAME,
					album.get(position).albumName);
			startActivity(intent);
		}
	};
}
