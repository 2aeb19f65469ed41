/*
 * Shows one picture at a time from a list of image paths, each rotated 90 degrees, in an
 * ImageSwitcher with fade transitions, paged by previous and next buttons or horizontal swipes.
 * getMyIntent reads the starting path and the path array. initView shows that path and finds its
 * index with getBeginBitmapNum. getDrawable puts a rotated placeholder or a bitmap returned at
 * once on screen, and its callback swaps in the rotated download if that path is still current. A
 * short tap opens BigTuGallery for a result, and onActivityResult reselects the path it returns.
 * The title-bar button saves the current picture to the SD card through MyImgTask.
 */
package cn.com.prilaza.activity.kutu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.SubPageActivity;
import cn.com.prilaza.utils.AsyncImageLoader;
import cn.com.prilaza.utils.Constants;
import cn.com.prilaza.utils.ImageCache;
import cn.com.prilaza.utils.ImageUtil;
import cn.com.prilaza.utils.ui.TitleBar;
import cn.com.prilaza.utils.ui.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Kutu 的大图显示，左右滑动切换
 */
public class KuTuBigMapActivity extends SubPageActivity implements
		ViewSwitcher.ViewFactory, View.OnTouchListener
{
	/**
	 * Path of the picture shown first; onActivityResult also sets it from the returned result.
	 */
	String Parent_bigmap_path;

	/**
	 * Index of the current picture in img_array; paging wraps it at both ends.
	 */
	int Parent_bigmap_num = 0;

	TitleBar titlebar;
	ImageSwitcher img_Swither;
	Button btn_next, btn_previous;

	// 图片路径列表
	ArrayList<String> img_array = null;
	String chexiname;
	/**
	 * x positions at ACTION_DOWN and ACTION_UP of the last touch; their difference decides the
	 * swipe direction.
	 */
	public float x1, x2;
	/**
	 * Number of ACTION_MOVE events since the last ACTION_DOWN; it separates swipes from taps.
	 */
	public int moveCount;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigmap_kutu);
		setContext(this);
		initBtmAndTitle();
		bbanner.setCurrentBtn(R.id.home_kutuicon_ibtn);
		// getMyIntent must run before initView, which reads img_array and Parent_bigmap_path.
		getMyIntent();
		initView();
	}

	public void initData() {

	}

	public void initView() {
		super.initView();
		titlebar = getTitlbar();
		titlebar.showRightButton(R.drawable.kutu_downloadbtn_selector,
				new TitleBar.RightBtnListener() {

					public void onClick(View v) {
						// Downloads and saves the current picture on a background thread.
						new MyImgTask().execute(img_array.get(Parent_bigmap_num));
					}
				});
		img_Swither = (ImageSwitcher) findViewById(R.id.is_bm_kutu);
		img_Swither.setFactory(this);
		img_Swither.setLongClickable(true);
		Frametween();
		img_Swither.setOnTouchListener(this);
		// The first picture is chosen by its path rather than by an index; Parent_bigmap_num is
		// then derived from that path.
		img_Swither.setImageDrawable(getDrawable(Parent_bigmap_path).get());
		// getBeginBitmapNum needs a non-null Parent_bigmap_path whenever img_array is non-empty.
		Parent_bigmap_num = getBeginBitmapNum();
		btn_previous = (Button) findViewById(R.id.btn_previous);
		btn_previous.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MoveToPrevious();
			}
		});
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MoveToNext();
			}
		});
	}

	private void changePic() {
		// Each change starts a new download and rotation for the new index.
		img_Swither.setImageDrawable(getDrawable(img_array
				.get(Parent_bigmap_num)).get());
	}

	private void Frametween() {
		img_Swither.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));

		img_Swither.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
	}

	private void MoveToPrevious() {
		// For example, with 5 pictures, stepping back from 0 gives 4.
		Parent_bigmap_num--;
		if (Parent_bigmap_num < 0)// 如果是第一张图就跳到最后一张
		{
			Parent_bigmap_num = img_array.size() - 1;

		}
		changePic();
		System.out.println("pervious");
	}

	private void MoveToNext() {
		Parent_bigmap_num++;
		// With 5 pictures, stepping from 4 gives 5, which wraps to 0; the equality test works
		// because the index grows one step at a time from a valid value.
		if (Parent_bigmap_num == img_array.size())// 如果是最后一张图就跳到第一张
		{
			Parent_bigmap_num = 0;

		}
		changePic();
		System.out.println("next");

	}

	public void getMyIntent() {
		Intent intent = getIntent();

		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().getString(Constants.KUTU_SELECTED_BIGMAP_PATH) != null) {
			Parent_bigmap_path = intent.getExtras().getString(
					Constants.KUTU_SELECTED_BIGMAP_PATH);
		}

		if (intent != null && intent.getExtras() != null) {
			// The paths arrive as a String array and are copied into a list for access by index.
			String[] tmp = intent.getStringArrayExtra(Constants.KUTU_BIGMAP_PATH);
			img_array = new ArrayList<String>();
			for (String str : tmp) {
				img_array.add(str);
			}
		}

		// The series name is optional and stays null when absent.
		if (intent.getStringExtra(Constants.INTENT_CHEXINAME_KEY) != null) {
			chexiname = intent.getStringExtra(Constants.INTENT_CHEXINAME_KEY);
		}

	}

	public View makeView() {
		ImageView i = new ImageView(this);
		// FIT_XY stretches each picture to fill the switcher, ignoring its aspect ratio.
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	// 获取旋转后的图片，下载完成后刷新显示
	public SoftReference<Drawable> getDrawable(String img_path) {

		// The rotated placeholder is shown until the download arrives, and the callback then puts
		// the rotated download on the switcher if it is still the current picture. rotateBitmap
		// has already recycled mBitmap by then, so the isRecycled check skips a second recycle.
		Bitmap bm = AsyncImageLoader.downLoadBitmapFromURL(img_path, false,
				new AsyncImageLoader.ImageDownloadCallBack() {
					public void imgDownLoaded(String imgPath, Bitmap mBitmap) {
						if(mBitmap != null && imgPath != null
								&& imgPath.equals(img_array.get(Parent_bigmap_num))){
							img_Swither.setImageDrawable(rotateBitmap(mBitmap));
							 img_Swither.invalidate();
							if(!mBitmap.isRecycled()){
								mBitmap.recycle();
							}
						}
						
					}

				});

		// With no bitmap returned at once, the bundled placeholder is rotated and shown instead.
		if (bm == null) {
			bm = BitmapFactory.decodeResource(getResources(),
					R.drawable.car_test);
		}
		Drawable d = rotateBitmap(bm);
		return new SoftReference<Drawable>(d);
	}

	private Drawable rotateBitmap(Bitmap bm) {
		System.gc();
		if (bm == null) {
			bm = BitmapFactory.decodeResource(getResources(),
					R.drawable.car_test);
		}
		Matrix matrix = new Matrix();
		// A 90-degree rotation swaps width and height; for example, 800x600 becomes 600x800.
		matrix.postRotate(90);
		Drawable d = new BitmapDrawable(Bitmap.createBitmap(bm, 0, 0,
				bm.getWidth(), bm.getHeight(), matrix, false));
		// The source bitmap is recycled once copied, so callers must not draw it again.
		if (bm != null)
			bm.recycle();
		System.gc();
		return d;
	}

	/**
	 * Position of Parent_bigmap_path in img_array, or 0 if it is absent.
	 */
	public int getBeginBitmapNum() {
		// Linear scan using equals; when paths repeat, the first match wins.
		for (int i = 0; i < img_array.size(); i++) {
			if (Parent_bigmap_path.equals(img_array.get(i))) {
				return i;
			}
		}
		return 0;

	}

	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moveCount = 0;
			x1 = event.getX();
			System.out.println("x1:" + x1);
			break;
		case MotionEvent.ACTION_MOVE:
			moveCount++;
			break;
		case MotionEvent.ACTION_UP:
			// 当用户松开屏幕时
			x2 = event.getX();
			System.out.println("x2:" + x2 + "moveCount:" + moveCount);
			// More than three move events count as a swipe: a drift of over 5 px to the right goes
			// back, and one over 5 px to the left goes forward; for example, down at 300 and up at
			// 200 give -100, which moves to the next picture.
			if (moveCount > 3) {
				if (x2 - x1 > 5.0) {
					MoveToPrevious();
				}

				else if (x2 - x1 < -5.0) {
					MoveToNext();
				}

			} else if (x2 - x1 > -10.0 && x2 - x1 < 10.0) {
				setMyIntent();
			}

			break;

		}

		// Returning false lets the switcher's own touch handling run after this listener.
		return false;

	}

	private void setMyIntent() {
		Intent mIntent = new Intent(this, BigTuGallery.class);
		// Passes the current index and the whole list, so the gallery opens on the same picture.
		mIntent.putExtra(Constants.KUTU_SELECTED_INDEX, Parent_bigmap_num);
		mIntent.putExtra(Constants.KUTU_BIGMAP_PATH, img_array);
		mIntent.putExtra("name", chexiname);
		// Request code 0; onActivityResult handles the answer.
		startActivityForResult(mIntent, 0);

	}

	/*
	 * 从大图浏览界面返回，显示选中的图
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && data.getExtras() != null
				&& data.getExtras().getString(Constants.KUTU_SELECTED_BIGMAP_PATH) != null) {
			Parent_bigmap_path = data.getExtras().getString(
					Constants.KUTU_SELECTED_BIGMAP_PATH);
		}
		// The index is recomputed from the path even when no path came back, so it returns to the
		// path shown before.
		Parent_bigmap_num = getBeginBitmapNum();
		img_Swither.setImageDrawable(getDrawable(Parent_bigmap_path).get());

		super.onActivityResult(requestCode, resultCode, null);
	}

	/**
	 * 下载当前大图并保存到SD卡
	 */
	class MyImgTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Target file, chosen in the background step and written in onPostExecute.
		 */
		File file;

		@Override
		protected Bitmap doInBackground(String... params) {
			// The file name is the part of the URL after its last slash; for example, a URL ending
			// in /b.jpg saves as b.jpg.
			file = new File(ImageUtil.getSdCardPath(),
					params[0].substring(params[0].lastIndexOf('/') + 1));
			return ImageCache.getBitmapFromURL(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				FileOutputStream fos = new FileOutputStream(file);
				// Saved as PNG whatever the source format; PNG is lossless, so the quality value
				// 100 is ignored.
				result.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				UIUtils.showToast(KuTuBigMapActivity.this, "图片已保存到" + file.getPath());
			} catch (Exception e) {
				UIUtils.showToast(KuTuBigMapActivity.this, "图片保存失败");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

}
