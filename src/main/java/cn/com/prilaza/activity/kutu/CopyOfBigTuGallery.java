/*
 * Full-screen viewer that pages through a list of image paths taken from its Intent and lets a
 * two-finger pinch scale the picture on screen. getMyIntent reads the start index and the path
 * list, then initView binds two ImageViews inside a ViewFlipper and calls refreshPicView.
 * Horizontal flings move Parent_bigmap_num and the slot index i around in a circle, then refresh.
 * refreshPicView shows a placeholder and tags the slot with its path, so the download callback can
 * find the slot later. A single tap or the back key returns the current path as result code 1 and
 * finishes.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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

public class CopyOfBigTuGallery extends BaseActivity implements GestureDetector.OnGestureListener
{
	View title;
	Button mButton;
	ArrayList<String> img_array;
	String carname = null;
	LayoutInflater lif = null;

	/**
	 * Index into img_array of the picture on screen; flings wrap it at both ends.
	 */
	int Parent_bigmap_num;

	private ViewFlipper flipper;
	private GestureDetector detector;
	ImageView pic1, pic2;
	ImageView[] picArr;
	/**
	 * Which of the two ImageViews in picArr, and which flipper child, holds the current picture;
	 * each fling toggles it between 0 and 1.
	 */
	int i = 0;
	/**
	 * Accumulated pinch scale factor, starting at 1; only the pinch code changes it, so it carries
	 * over when paging.
	 */
	float rate = 1.0f;
	boolean isFirst = true;// 是否是第一次两点触动
	/**
	 * Finger distance in pixels at the last two-finger event, used as the divisor for the next
	 * scale step.
	 */
	float length = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigtugallery_activity_layout);
		getMyIntent();

	}

	private void getMyIntent() {
		Intent it = getIntent();
		// Without extras the activity shows only the bare layout and binds no views.
		if (it == null || it.getExtras() == null)
			return;
		// The start index defaults to 0 when the extra is missing.
		Parent_bigmap_num = it.getIntExtra(Constants.KUTU_SELECTED_INDEX, 0);
		img_array = it.getStringArrayListExtra(Constants.KUTU_BIGMAP_PATH);
		carname = it.getStringExtra("name");
		initView();

	}

	private void initView() {
		lif = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		flipper = (ViewFlipper) findViewById(R.id.kutu_vf);
		// The activity itself is the listener, so flings and taps come back to the methods below.
		detector = new GestureDetector(this);

		pic1 = (ImageView) findViewById(R.id.iv_bigmap_item1);
		pic2 = (ImageView) findViewById(R.id.iv_bigmap_item2);
		// Two slots are used in turn, so the flipper can animate from the old picture to the new
		// one.
		picArr = new ImageView[] { pic1, pic2 };

		refreshPicView();

	}

	private void setMyIntent() {
		Intent intent = new Intent(CopyOfBigTuGallery.this,
				KuTuBigMapActivity.class);
		intent.putExtra(Constants.KUTU_SELECTED_BIGMAP_PATH,
				img_array.get(Parent_bigmap_num));
		// The result carries the displayed path under KUTU_SELECTED_BIGMAP_PATH, the extra that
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

			// A leftward drag of more than 120 px advances and wraps to 0 past the end; for
			// example, start x 400 and end x 250 give 150, which moves forward.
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

			// A rightward drag of more than 120 px steps back and wraps to the last index below 0.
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

		// A drag of 120 px or less leaves both indices unchanged but still reloads the current
		// picture.
		refreshPicView();

		return true;

	}

	/**
	 * 刷新图片
	 */
	private void refreshPicView() {
		// The placeholder goes in first, so the slot does not keep its earlier picture while
		// loading.
		picArr[i].setImageResource(R.drawable.car_test);
		// The callback updates only a view still tagged with the downloaded path, so a late
		// download does not land on a slot that now shows another picture.
		picArr[i].setTag(img_array.get(Parent_bigmap_num));
		// A bitmap returned at once is wrapped here; the callback covers one that arrives later.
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
		// The child is switched after its image is set, so the animations chosen in onFling play
		// into the refreshed slot.
		flipper.setDisplayedChild(i);

	}

	public boolean onTouchEvent(MotionEvent event) {

		// Lifting the finger resets isFirst, so the next two-finger touch takes a fresh starting
		// distance. The lift that ends a pinch reaches the detector as a cancel, not as a tap.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!isFirst)
				event.setAction(MotionEvent.ACTION_CANCEL);
			isFirst = true;
		} else if (event.getPointerCount() >= 2) {
			if (isFirst) {
				isFirst = false;
				// The first event with two pointers only records the starting distance; no scaling
				// happens yet.
				MultiPointInf mpf = new MultiPointInf(event);
				length = mpf.length;

			} else {
				// Each move scales rate by the change since the last one, which becomes the new
				// baseline. For example, a baseline of 100 px and a current distance of 200 px
				// doubles rate, and the shown image is drawn at that rate.
				float newLength = new MultiPointInf(event).length;
				rate = rate
						* newLength
						/ length;
				length = newLength;
				System.out.println(rate);
				// Scaling applies to the flipper child in slot i, the picture on screen.
				ImageView iv = (ImageView) flipper.getChildAt(i);
				// The scale runs from rate to rate around the view centre and is held by
				// setFillAfter, so the view jumps to the new factor rather than animating.
				ScaleAnimation zoom = new ScaleAnimation(rate, rate, rate, rate,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				zoom.setFillAfter(true);
				iv.startAnimation(zoom);
			}
			// Multi-touch events are used up here and never reach the detector, so a pinch cannot
			// set off a fling.
			return true;
		}
		return detector.onTouchEvent(event);
	}

	/**
	 * Holds the first two pointers of one MotionEvent and the straight-line distance between them;
	 * the event must have at least two pointers.
	 */
	class MultiPointInf {
		int x1;
		int y1;
		int x2;
		int y2;
		float length;
		MotionEvent event;

		MultiPointInf(MotionEvent event) {
			this.event = event;
			initData(event);
		}

		private void initData(MotionEvent event) {
			x1 = (int) event.getX(0);
			y1 = (int) event.getY(0);
			x2 = (int) event.getX(1);
			y2 = (int) event.getY(1);
			// For example, pointers at (0,0) and (30,40) give a length of 50.
			length = (float) Math.sqrt(Math.pow(event.getX(1) - event.getX(0),
					2) + Math.pow(event.getY(1) - event.getY(0), 2));
		}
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

		// A tap closes the viewer and returns the current path.
		setMyIntent();

		return true;

	}

	// 按回退键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also returns the current path, instead of the default cancelled result.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			setMyIntent();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}

}
