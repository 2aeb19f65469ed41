/*
 * Full-screen viewer that pages through a list of image paths taken from its Intent, using two
 * ImageViews inside a ViewFlipper in turn. getMyIntent reads the start index and the path list,
 * then initView binds the views and shows the first picture through refreshPicView. Every touch
 * goes to a GestureDetector; horizontal flings move Parent_bigmap_num and the slot index i around
 * in a circle and refresh. A single tap or the back key returns the current path as result code 1
 * and finishes.
 */
package cn.com.prilaza.activity.kutu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class Copy_2_of_BigTuGallery extends BaseActivity implements GestureDetector.OnGestureListener
{
	View title;
	Button mButton;
	ArrayList<String> img_array;
	String carname = null;
	LayoutInflater lif = null;

	/**
	 * Index into img_array of the shown picture; flings wrap it at both ends.
	 */
	int Parent_bigmap_num;

	private ViewFlipper flipper;
	private GestureDetector detector;
	ImageView pic1, pic2;
	ImageView[] picArr;
	/**
	 * Slot in picArr and flipper child holding the current picture; each fling toggles it between
	 * 0 and 1.
	 */
	int i = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigtugallery_activity_layout);
		getMyIntent();

	}

	private void getMyIntent() {
		Intent it = getIntent();
		// With no extras nothing is bound and the bare layout stays on screen.
		if(it == null || it.getExtras() == null)
			return;
		// The index defaults to 0 when the caller passes none.
		Parent_bigmap_num = it.getIntExtra(Constants.KUTU_SELECTED_INDEX, 0);
		img_array = it.getStringArrayListExtra(Constants.KUTU_BIGMAP_PATH);
		carname = it.getStringExtra("name");
		initView();

	}

	private void initView() {
		lif = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		flipper = (ViewFlipper) findViewById(R.id.kutu_vf);
		// Gesture callbacks come back to this activity's own listener methods.
		detector = new GestureDetector(this);

		pic1 = (ImageView) findViewById(R.id.iv_bigmap_item1);
		pic2 = (ImageView) findViewById(R.id.iv_bigmap_item2);
		// Using two slots in turn lets the flipper animate between the old and the new picture.
		picArr = new ImageView[] { pic1, pic2 };

		refreshPicView();

	}

	private void setMyIntent() {
		Intent intent = new Intent(Copy_2_of_BigTuGallery.this,
				KuTuBigMapActivity.class);
		intent.putExtra(Constants.KUTU_SELECTED_BIGMAP_PATH,
				img_array.get(Parent_bigmap_num));
		// Result code 1 with the displayed path under KUTU_SELECTED_BIGMAP_PATH, which
		// KuTuBigMapActivity.onActivityResult reads.
		this.setResult(1, intent);
		this.finish();
	}

	// 实现GestureDetector.OnGestureListener接口的 方法

	// 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发

	public boolean onDown(MotionEvent e) {

		System.out.println("onDown");
		return false;
	}

	// 用户按下触摸屏、快速移动后松开由1个MotionEvent ACTION_DOWN,
	// 多个ACTION_MOVE, 1个ACTION_UP触发

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		System.out.println("onFling");
		System.gc();
		// e1：第1个ACTION_DOWN MotionEvent

		// e2：最后一个ACTION_MOVE MotionEvent

		// velocityX：X轴上的移动速度，像素/秒

		// velocityY：Y轴上的移动速度，像素/秒

		if (e1.getX() - e2.getX() > 120) {

			// A leftward drag of more than 120 px goes forward and wraps to 0; for example, x
			// moving from 500 to 300 gives 200, which advances.
			Parent_bigmap_num++;
			i += 1;// 是不是最前的小画布
			if (i > 1)
				i = 0;

			if (Parent_bigmap_num >= img_array.size())
				Parent_bigmap_num = 0;

			this.flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));

		} else if (e1.getX() - e2.getX() < -120) {

			// A rightward drag of more than 120 px goes back and wraps to the last index below 0.
			Parent_bigmap_num--;

			i -= 1;
			if (i < 0)
				i = 1;

			if (Parent_bigmap_num < 0)
				Parent_bigmap_num = img_array.size() - 1;

			this.flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));

		}

		// Shorter drags change no index but still reload the current picture.
		refreshPicView();

		return true;

	}

	/**
	 * 刷新图片
	 */
	private void refreshPicView() {
		// The placeholder shows until a real image is available.
		picArr[i].setImageResource(R.drawable.car_test);
		// The path tag lets the download callback find the view by path; a view tagged with
		// another path is left alone.
		picArr[i].setTag(img_array.get(Parent_bigmap_num));
		// A bitmap returned at once is used directly; the callback handles one that arrives later.
		SoftReference<Drawable> mDrawable = new SoftReference<Drawable>(
				ImageUtil.getDrawableFromBitmap(AsyncImageLoader
						.downLoadBitmapFromURL(
								img_array.get(Parent_bigmap_num), false,
								new AsyncImageLoader.ImageDownloadCallBack() {

									public void imgDownLoaded(String imgPath,
											Bitmap mBitmap) {
										ImageView iv = (ImageView) flipper
												.findViewWithTag(imgPath);
										if (iv != null) {
											iv.setImageDrawable(ImageUtil
													.getDrawableFromBitmap(mBitmap));
										}
									}

								})));
		// Only a non-null drawable replaces the placeholder.
		if (mDrawable != null && mDrawable.get() != null) {
			picArr[i].setImageDrawable(mDrawable.get());
		}
		// The child is shown after its image is set, so the chosen in and out animations play into
		// the updated slot.
		flipper.setDisplayedChild(i);

	}

	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is passed to the detector, which turns it into the fling and tap callbacks
		// below.
		return detector.onTouchEvent(event);
	}

	// 用户长按触摸屏，由多个MotionEvent ACTION_DOWN触发
	public void onLongPress(MotionEvent e) {

	}

	// 用户按下触摸屏，并拖动，由1个MotionEvent ACTION_DOWN,
	// 多个ACTION_MOVE触发
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;

	}

	// 用户长触触摸屏，由多个MotionEvent ACTION_DOWN触发
	public void onShowPress(MotionEvent e) {

	}

	// 用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
	public boolean onSingleTapUp(MotionEvent e) {

		// A tap ends the viewer with the current path as its result.
		setMyIntent();

		return true;

	}

	// 按回退键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the selected path, like a tap, instead of a cancelled result.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			setMyIntent();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}

}
