/*
 * Home tab that lists car series in pages of six. initData attaches the loading and retry view,
 * sets up the app update check, and starts one Task when the network is available. Task fetches
 * the full series list, filtered by seriesName after a search, and keeps it in dataset. It copies
 * the first page into data and rebuilds the list through initView. Scrolling to the end pulls the
 * next slice of dataset by pageIndex. Retries and searches each start a new Task over the same
 * shared fields.
 */
package cn.com.prilaza.activity.home;

import cn.com.prilaza.MainActivity;
import cn.com.prilaza.R;
import cn.com.prilaza.activity.Page;
import cn.com.prilaza.adapter.HomePageAdapter;
import cn.com.prilaza.entity.CarSeries;
import cn.com.prilaza.utils.CarData;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ui.AutoRefreshableListView;
import cn.com.prilaza.utils.ui.ChexiTitle;
import cn.com.prilaza.utils.ui.MPageInfoView;
import cn.com.prilaza.utils.ui.UIUtils;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;

public class HomePage extends Page {
	HomePageAdapter adapter;
	ChexiTitle mChexiTitle;
	public boolean isSearch = false;
	
	MPageInfoView mPageInfoView = null;
	Runnable mLoadStatues = new Runnable() {
		
		@Override
		public void run() {
			mPageInfoView.showLoadingError();
		}
	};
	
	
	private AutoRefreshableListView mListView = null;
	private ArrayList<CarSeries> dataset=null;
	
	public String seriesName=null;
	
	ArrayList<CarSeries> data = null;
	/**
	 * Page size for slicing dataset: page 2 covers indexes 12 to 17.
	 */
	private int pagesize = 6;
	private int pageIndex = 0;

	public HomePage(MainActivity mainActivity) {

		this.mainActivity = mainActivity;

	}
	
	@Override
	public void initData() {
		initPageInfo();
		initAutoUpdate();
		UmengUpdateAgent.update(mainActivity);
		
		// Only the first initData starts a load here; searches and retries create their own Task.
		if(((MainActivity)mainActivity).checkNET()){
			if(task == null){
				task = new Task();
				task.execute();
			}
		}
		else{
			mPageInfoView.showLoadingError();
		}
	}

	@Override
	public void initView() {

		mListView = (AutoRefreshableListView) mainActivity.findViewById(R.id.chexiinfo_listview);
		adapter = new HomePageAdapter((MainActivity)mainActivity, data,
				mListView);
		
		
		// pageIndex advances before the slice is taken. With 14 series, page 1 gives rows 6–11 and
		// unlocks the footer. Page 2 gives rows 12–13, and since 2 is under 6 the footer shows the
		// end.
		mListView.setAutoLoadDataAction(new AutoRefreshableListView.AutoLoadDataAction() {

			@Override
			public void doAction(AutoRefreshableListView listView) {
				ArrayList<CarSeries> data2 = getPageDataSet(++pageIndex);
				if (data2.size() == 0) {
					mListView.footerView.showEmptyStatus();
				} else {
					data.addAll(data2);
					adapter.notifyDataSetChanged();

					if (data2.size() < pagesize) {
						mListView.footerView.showEmptyStatus();
					} else {
						mListView.loadFooterUnlock();
					}
				}
			}

		});

		mListView.setAdapter(adapter);

		
	}

	class Task extends
	CarDataAsyncTask<Void, Void, ArrayList<CarSeries>> {

		@Override
		protected ArrayList<CarSeries> doInBackground(Void... params) {
			// seriesName is null for the first load and holds the search text after showQueryData.
			return CarData.getCarSeriesList(Constants.CHEXUN_DEALER_ID, 0, 0, 0, seriesName, null);
		}

		@Override
		protected void onPostExecute(ArrayList<CarSeries> result) {
			dialog.dismiss();
			isSearch = false;
			// A null result is treated as a network failure and an empty one as bad search input.
			// In both cases the current list is left as it was.
			if (result == null ) {
				UIUtils.showToast(mainActivity, "网络不可用或已关闭，请重试!");
				mPageInfoView.showLoadingError();
			}else if(result.size()==0){
				UIUtils.showToast(mainActivity, "输入有误，请重试！");  
			} else {
				mPageInfoView.hideLoadingInfo();
				dataset=result;
				// Every new result, a search included, is shown from its first page.
				pageIndex = 0;
				data=getPageDataSet(pageIndex);
				// initView builds a new adapter around the new first page, so the new list
				// replaces the one on screen.
				initView();
			}
		}

	}

	/**
	 * Returns dataset rows page*pagesize up to an inclusive end clamped to the last index. A page
	 * past the end has an end below its start, so it comes back empty.
	 */
	private ArrayList<CarSeries> getPageDataSet(int page) {
		ArrayList<CarSeries> result = new ArrayList<CarSeries>();
		
		int beginIndex = page*pagesize; 
		if(beginIndex == -1)
			beginIndex = 0;
		int endIndex = (beginIndex+pagesize)-1;
		if(endIndex>=dataset.size())
			endIndex = dataset.size()-1;
		for(int i=beginIndex;i<=endIndex;i++){
			result.add(dataset.get(i));
		}
		
		return result;
	}

	
	private Task task;
	/**
	 * Stores the query for Task.doInBackground, then starts a load without the network check that
	 * initData makes.
	 */
	public void showQueryData(String seriesName) {
		System.out.println("abcd"+seriesName);
		this.seriesName=seriesName;
		task = new Task();
		task.execute();

	}
	
	/**
	 * Has to run before any Task finishes, because onPostExecute uses mPageInfoView; initData
	 * calls it first.
	 */
	private void initPageInfo(){
		mPageInfoView = (MPageInfoView)mainActivity.findViewById(R.id.main_homepage_layout).findViewById(R.id.mPageInfoView);
		mPageInfoView.setRetryListner(doRetry);
	}
	
	private MPageInfoView.RetryListener doRetry = new MPageInfoView.RetryListener() {
		@Override
		public void doRetry() {
			task = new Task();
			task.execute();
		}
	};
	
	/**
	 * The popup is off, so the update listener decides when to show the dialog. These listeners
	 * are set before the update call in initData.
	 */
	public void initAutoUpdate(){
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(mAutoUpdateListener);
		UmengUpdateAgent.setOnDownloadListener(mDownloadListener);
	}
	
	public UmengUpdateListener mAutoUpdateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			switch (updateStatus) {
			case 0: // has update
				UmengUpdateAgent.showUpdateDialog(mainActivity, updateInfo);
				break;
			default:
				break;
			}
		}
	};
	
	public UmengDownloadListener mDownloadListener = new UmengDownloadListener() {
		@Override
		public void OnDownloadEnd(int result) {
			// Only results 1 and 2 show a toast; any other value is ignored.
			if (result == 1) {
				UIUtils.showToast(mainActivity, "下载成功");
			} else if (result == 2) {
				UIUtils.showToast(mainActivity, "下载失败");
			}
		}
	};

}
