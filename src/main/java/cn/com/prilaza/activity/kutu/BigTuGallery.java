/*
 * Shows large car pictures one at a time from a list of image URLs, moves between them on swipes
 * and returns the current one on back. Two MTouchView pages inside a ViewFlipper take turns: i
 * picks the page, 0 or 1, while Parent_bigmap_num indexes img_array and wraps at both ends. Swipes
 * reach goNextPage or goLastPage through mPageListener. Both move the two indexes, set the slide
 * animations and call refreshPicView, which loads the picture into the chosen page and flips to
 * it.
 */
package cn.com.prilaza.activity.kutu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.BaseActivity;
import cn.com.prilaza.utils.AsyncImageLoader;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ImageUtil;
import cn.com.prilaza.utils.ui.MTouchView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class BigTuGallery extends BaseActivity{
	private ViewFlipper flipper;
	ArrayList<String> img_array;
	int Parent_bigmap_num;
	Button mButton;
	String carname = null;
	ImageView[] picArr;
	MTouchView pic1,pic2;
	View title;
	LayoutInflater lif =null ;
	int i = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigtugallery_activity_layout);

		getMyIntent();
	}

	/**
	 * Without extras nothing is set up. The start index defaults to 0.
	 */
	private void getMyIntent() {//读取传入的图片列表并初始化
		Intent it = getIntent();
		if (it != null && it.getExtras() != null) {
			Parent_bigmap_num = it.getIntExtra(Constants.KUTU_SELECTED_INDEX,
					0);

			img_array = it
					.getStringArrayListExtra(Constants.KUTU_BIGMAP_PATH);
			carname = it.getStringExtra("name");
			initView();
		}
	}

	private void initView() {//获取后初始化数据
		int mWidth = getWindowManager().getDefaultDisplay().getWidth();
		int mHeight = getWindowManager().getDefaultDisplay().getHeight();

		lif =  (LayoutInflater) this.getSystemService(
		                Context.LAYOUT_INFLATER_SERVICE);
		flipper = (ViewFlipper) findViewById(R.id.kutu_vf);
		pic1 = (MTouchView) findViewById(R.id.iv_bigmap_item1);
		pic2 = (MTouchView) findViewById(R.id.iv_bigmap_item2);
		pic1.setScreenWH(mWidth, mHeight);
		pic2.setScreenWH(mWidth, mHeight);
		pic1.setChangePageListener(mPageListener);
		pic2.setChangePageListener(mPageListener);
		picArr = new ImageView[]{pic1,pic2};


		refreshPicView();


	}

	/**
	 * Hands back the URL now on screen with result code 1 and closes.
	 */
	private void setMyIntent() {
		Intent intent = new Intent(BigTuGallery.this,
				KuTuBigMapActivity.class);
		intent.putExtra(Constants.KUTU_SELECTED_BIGMAP_PATH,
				img_array.get(Parent_bigmap_num));
		setResult(1, intent);
		finish();
	}


	/**
	 * With three images at index 2, the image index wraps to 0. At the same time i toggles, so the
	 * new picture goes into the page that is not currently shown.
	 */
	private void goNextPage() {//切换图片
		System.gc();
		Parent_bigmap_num++;
		i++;
		if(i>1) i = 0;
		if (Parent_bigmap_num >= img_array.size()) {//大于最大
			Parent_bigmap_num = 0;
		}
		flipper.setInAnimation(AnimationUtils.loadAnimation(
				BigTuGallery.this, R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(
				BigTuGallery.this, R.anim.push_right_out));
		refreshPicView();
	}

	private void goLastPage() {
		System.gc();
		Parent_bigmap_num--;
		i--;
		if(i<0) i=1;
		// Stepping back from index 0 wraps to the last image, and i toggles the other way.
		if (Parent_bigmap_num < 0) {
			Parent_bigmap_num = img_array.size() - 1;
		}
		flipper.setInAnimation(AnimationUtils.loadAnimation(
				BigTuGallery.this, R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(
				BigTuGallery.this, R.anim.push_left_out));
		refreshPicView();
	}

	private void refreshPicView(){
		// A placeholder is shown first, and the page is tagged with its URL so the download
		// callback can find it later.
		picArr[i].setImageResource(R.drawable.car_test);
		picArr[i].setTag(img_array.get(Parent_bigmap_num));

		// 下载好之后回调刷新，如果还在展示停留在此图获取imgView，设置图片
		SoftReference<Drawable> mDrawable = new SoftReference<Drawable>( ImageUtil
				.getDrawableFromBitmap(AsyncImageLoader.downLoadBitmapFromURL(
						img_array.get(Parent_bigmap_num), false,
						new AsyncImageLoader.ImageDownloadCallBack() {
							@Override
							public void imgDownLoaded(String imgUrl,
													  Bitmap bitmap) {
								// The lookup uses the downloaded URL. If no page carries that tag
								// any more, nothing is set.
								ImageView iv = (ImageView) flipper
										.findViewWithTag(imgUrl);
								if (iv != null) {
									iv.setImageDrawable(ImageUtil
											.getDrawableFromBitmap(bitmap));
								}
							}
						})));
		// If the loader returns a bitmap at once, it is shown now. Otherwise the page keeps the
		// placeholder until the callback runs.
		if(mDrawable != null && mDrawable.get() != null) picArr[i].setImageDrawable(mDrawable.get());
		flipper.setDisplayedChild(i);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setMyIntent();
			// Consuming back stops the default handling, which would finish without setting this
			// result.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private MTouchView.ChangePageListener mPageListener = new MTouchView.ChangePageListener(){
		@Override
		public void goNext() {
			goNextPage();
		}

		@Override
		public void goLast() {
			goLastPage();
		}
	};
}
