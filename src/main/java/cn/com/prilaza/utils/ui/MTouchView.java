/*
 * ImageView that the user drags with one finger and zooms with two, and that snaps back into a
 * screen-sized area on release. onTouchEvent runs a small state machine in mode: ACTION_DOWN
 * starts DRAG, a second pointer starts ZOOM when the fingers are more than 10 px apart, and
 * ACTION_UP or ACTION_POINTER_UP returns to NONE. Drag and zoom move the view directly through
 * layout and setFrame. The release checks compare against screenW and screenH, which come from the
 * three-argument constructor or setScreenWH. If the view is pulled far enough past a side edge and
 * a ChangePageListener is set, release calls goLast or goNext instead of snapping back.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class MTouchView extends ImageView {

	/**
	 * 触摸类型
	 */
	static final int NONE = 0;

	/**
	 * 拖动
	 */
	static final int DRAG = 1;

	/**
	 * 缩放
	 */
	static final int ZOOM = 2;

	/**
	 * 放大
	 */
	static final int BIGGER = 3;

	/**
	 * 缩小
	 */
	static final int SMALLER = 4;

	/**
	 * 当前操作
	 */
	private int mode = NONE;

	/**
	 * 初始距离 和最后距离
	 */
	private float beforeLenght, afterLenght;

	/**
	 * 缩放大小
	 */
	private float scale = 0.04f;

	/**
	 * 移动控制
	 */
	private int start_x, start_y, stop_x, stop_y;

	/**
	 * 屏幕的宽和高，当前视图的宽
	 */
	private int screenW, screenH, currentWith;

	public MTouchView(Context context, int w, int h) {
		super(context);
		setPadding(0, 0, 0, 0);
		this.screenW = w;
		this.screenH = h;
		this.currentWith = w;
	}

	public MTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTouchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 当到达边缘时换页，且设置了换页监听，则触发其回调函数 回调实现前一页和下一页功能
	 * 
	 * @param listener
	 */
	public void setChangePageListener(ChangePageListener listener) {
		mPageListener = listener;
	}

	private ChangePageListener mPageListener;

	/**
	 * 设置屏幕的宽和高
	 * 
	 * @param w
	 * @param h
	 */
	public void setScreenWH(int w, int h) {
		screenW = w;
		screenH = h;
		currentWith = w;
	}

	/**
	 * 计算两个点之间的距离
	 * 
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must hold at least two pointers; for example,
		// points (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);

		float y = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 触摸监听回调
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			mode = DRAG;

			stop_x = (int) event.getRawX();

			stop_y = (int) event.getRawY();

			start_x = (int) event.getX();

			// start_x is the finger's offset inside the view, and start_y is raw Y minus the
			// view's top, so stop - start later gives the view's left and top again.
			start_y = stop_y - this.getTop();

			if (event.getPointerCount() == 2) {
				beforeLenght = spacing(event);
			}

			break;

		case MotionEvent.ACTION_POINTER_DOWN:

			if (spacing(event) > 10f) {
				mode = ZOOM;

				beforeLenght = spacing(event);

			}

			break;

		case MotionEvent.ACTION_MOVE:

			if (mode == DRAG) {

				// Moves only while the last recorded raw position is within 88 px horizontally and
				// 85 px vertically of where the view sits. The view is placed at that recorded
				// position minus the touch offset, and then the current raw position is stored for
				// the next move; for example, raw x 300 with offset 50 gives left 250.
				if (Math.abs(stop_x - start_x - this.getLeft()) < 88
						&& Math.abs(stop_y - start_y - this.getTop()) < 85) {

					setPosition(stop_x - start_x, stop_y - start_y, stop_x
							+ this.getWidth() - start_x, stop_y - start_y
							+ this.getHeight());

					stop_x = (int) event.getRawX();

					stop_y = (int) event.getRawY();

				}

			}

			else if (mode == ZOOM) {

				// A zoom step happens only when the finger distance has changed by more than 5 px
				// since the last step; beforeLenght is then reset so the next step is measured
				// from here.
				if (spacing(event) > 10f) {

					afterLenght = spacing(event);

					float gapLenght = afterLenght - beforeLenght;

					if (gapLenght == 0) {

						break;

					}

					if (Math.abs(gapLenght) > 5f) {

						if (gapLenght > 0) {

							setScale(scale, BIGGER);

						}

						else {

							setScale(scale, SMALLER);

						}

						// 记录新的距离

						beforeLenght = afterLenght;

					}

				}

			}

			break;

		case MotionEvent.ACTION_UP:

			int disX = 0, disY = 0;
			// disY records how far the view moved, so the animation below can start from the old
			// spot. For example, top -100 becomes 0 and gives disY -100.
			if (getHeight() <= screenH) { // 当前视图高度小于等于屏幕高度，则自动对齐屏幕上边缘
				if (getTop() < 0) {
					int dis = getTop();
					layout(getLeft(), 0, getRight(), getHeight());
					disY = dis - getTop(); // 需要上移的距离
				} else if (getBottom() > screenH) {
					disY = getHeight() - screenH + getTop();
					layout(getLeft(), screenH - getHeight(), getRight(),
							screenH);
				}
			} else if (getHeight() > screenH) { // 当前试图高度大于屏幕高度，则自动对齐屏幕上下边缘
				// For a view taller than the screen, it snaps only when a gap shows: a bottom
				// above screenH is aligned to screenH, or a top below 0 is moved to 0.
				if (getTop() < 0 && getBottom() < screenH) {
					disY = getBottom() - screenH;
					layout(getLeft(), getTop() + screenH - getBottom(),
							getRight(), screenH);
				} else if (getBottom() > screenH && getTop() > 0) {
					disY = getTop();
					layout(getLeft(), 0, getRight(), getBottom() - getTop());
				}
			}

			// For a view no wider than the screen, moving more than a quarter of its own width
			// past an edge triggers a page change. For example, width 400 and left -120 give 120 >
			// 100, so goLast runs. The break skips both the snap animation and the mode reset.
			if (getWidth() <= screenW) {
				if (getLeft() < 0) {
					if (-getLeft() > getWidth() / 4 && mPageListener != null) {
						mPageListener.goLast();
						break;
					} else {
						disX = getLeft();
						layout(0, getTop(), getWidth(), getBottom());
					}
				} else if (getRight() > screenW) {
					if (getRight() - screenW > getWidth() / 4
							&& mPageListener != null) {
						mPageListener.goNext();
						break;
					} else {
						disX = getWidth() - screenW + getLeft();
						layout(screenW - getWidth(), getTop(), screenW,
								getBottom());
					}
				}
			} else if (getWidth() > screenW) {
				// For a view wider than the screen, the threshold is a quarter of screenW; for
				// example, screenW 720 and right 500 leave a gap of 220 > 180, so goLast runs.
				if (getLeft() < 0 && getRight() < screenW) {
					if (screenW - getRight() > screenW / 4
							&& mPageListener != null) {
						mPageListener.goLast();
						break;
					} else {
						disX = getRight() - screenW;
						layout(screenW - getRight() + getLeft(), getTop(),
								screenW, getBottom());
					}
				} else if (getRight() > screenW && getLeft() > 0) {
					if (getLeft() > screenW / 4 && mPageListener != null) {
						mPageListener.goNext();
						break;
					} else {
						disX = getLeft();
						layout(0, getTop(), getRight() - getLeft(), getBottom());
					}
				}
			}

			// The animation runs from the old offset back to 0 over 500 ms, so the view appears to
			// glide into its new layout.
			if (disX != 0 || disY != 0) {
				trans = new TranslateAnimation(disX, 0, disY, 0);
				trans.setDuration(500);
				startAnimation(trans);
			}

			mode = NONE;

			break;

		case MotionEvent.ACTION_POINTER_UP:

			mode = NONE;

			break;

		}

		return true;

	}

	/**
	 * 设置缩放
	 * 
	 * @param temp
	 *            缩放大小
	 * @param flag
	 *            大还是小
	 */
	private void setScale(float temp, int flag) {
		// Each step moves every edge by temp times the size; for example, temp 0.04 on a 500 px
		// width adds 20 px per side, 540 in total.
		if (flag == BIGGER) {
			setFrame(getLeft() - (int) (temp * getWidth()), getTop()
					- (int) (temp * getHeight()), getRight()
					+ (int) (temp * getWidth()), getBottom()
					+ (int) (temp * getHeight()));
		} else if (flag == SMALLER) {
			// This uses integer division: with currentWith 720, a width of 360 gives 2 and
			// shrinking stops, while 361 gives 1 and the view shrinks again.
			if (currentWith / getWidth() >= 2) {
			} else {
				setFrame(getLeft() + (int) (temp * getWidth()), getTop()
						+ (int) (temp * getHeight()),
						getRight() - (int) (temp * getWidth()),
						getBottom() - (int) (temp * getHeight()));
			}

		}

	}

	/**
	 * 设置视图的位置
	 * 
	 * @param l
	 *            左边余量
	 * @param t
	 *            上边余量
	 * @param r
	 *            右边余量
	 * @param b
	 *            下边余量
	 */
	private void setPosition(int l, int t, int r, int b) {

		this.layout(l, t, r, b);

	}

	private TranslateAnimation trans;

	public interface ChangePageListener {

		void goNext();

		void goLast();

	}
}
