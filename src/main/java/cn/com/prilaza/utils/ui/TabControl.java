/*
 * Tab bar in which a row of equal-width text labels sits under a single button that marks the
 * selected tab. show is called after inflation and needs at least one tab string. It converts the
 * dip width to pixels, finds the two inner rows once, rebuilds one label per string, and recreates
 * the button one tab wide with the first string as its text. Tapping label i shifts the button by
 * a left margin of i times the button width, copies that label's text onto it, reports the text to
 * the listener and records the index. The slide-in animation is scheduled only on the first show.
 */
package cn.com.prilaza.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.utils.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TabControl extends RelativeLayout
{

	/**
	 * Set by show and called from every label's click handler; it is null before the first show.
	 */
	OnTabItemChoosedListener onTabItemChoosedListener;

	LinearLayout layoutTabButton;

	LinearLayout layoutTabTextView;

	Button tabButton;

	Context context;

	/**
	 * width of TabControl in px
	 */
	int width = 0;

	/**
	 * Index of the last tapped label; it starts at 0, matching the first tab, which initially
	 * labels the button.
	 */
	int currentTabIndex = 0;

	/**
	 * Pixel width of one tab, used for both the button's size and its margin offset.
	 */
	int buttonWidth;

	public TabControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		LayoutInflater layoutInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflate.inflate(R.layout.tab_control, this);
	}

	private void addTextView(final String[] tabTextArray)
	{
		// Clearing first lets show be called again with new tabs without keeping the old labels.
		layoutTabTextView.removeAllViews();
		for (int i = 0; i < tabTextArray.length; i++)
		{
			// Copied into a final local so each click handler keeps its own index.
			final int index = i;
			TextView tvTab = generateTextView();

			tvTab.setText(tabTextArray[i]);
			tvTab.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabButton.getLayoutParams();
					// For example, width 600 px with 3 tabs gives buttonWidth 200, so tapping tab
					// 2 sets a 400 px left margin.
					int toXDelta = buttonWidth * index;
					tabButton.setText(tabTextArray[index]);
					params.setMargins(toXDelta, 0, 0, 0);

					tabButton.setLayoutParams(params);
					onTabItemChoosedListener.onTabItemChoosed(tabTextArray[index]);

					currentTabIndex = index;
				}

			});

			layoutTabTextView.addView(tvTab);
		}
	}

	private TextView generateTextView()
	{
		TextView textView = new TextView(context);
		// Every label gets the same weight, 1, so the labels share the row equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		textView.setLayoutParams(params);
		textView.setTextColor(context.getResources().getColor(R.color.tab_unselect));
		textView.setGravity(Gravity.CENTER);
		textView.setClickable(true);
		textView.setFocusable(true);
		return textView;
	}

	private void initTabButton(String btnText, int count)
	{
		// Integer division drops any remainder pixels, and count must be above zero.
		buttonWidth = width / count;
		layoutTabButton.removeAllViews();
		tabButton = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);

		tabButton.setLayoutParams(params);
		tabButton.setBackgroundResource(R.drawable.yearbtn);
		tabButton.setText(btnText);
		tabButton.setTextColor(context.getResources().getColor(R.color.tab_selected));
		layoutTabButton.addView(tabButton);
	}

	private void initViews()
	{
		layoutTabTextView = (LinearLayout) findViewById(R.id.layout_tab_textview);
		layoutTabButton = (LinearLayout) findViewById(R.id.layout_tab_btn);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		System.out.println(getWidth());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void show(int dipWidth, final String[] tabTextArray, final OnTabItemChoosedListener onTabItemChoosedListener)
	{
		// 5 dip is subtracted before the conversion; for example, dipWidth 320 becomes 315 dip,
		// which DisplayUtil then turns into pixels.
		this.width = DisplayUtil.dip2px(context, dipWidth - 5);
		// The rows are looked up only on the first call; later calls reuse them.
		if (layoutTabTextView == null)
		{
			initViews();
		}

		addTextView(tabTextArray);

		initTabButton(tabTextArray[0], tabTextArray.length);

		// This check runs before the listener is stored below, so the delayed animation plays only
		// on the first show call.
		if (this.onTabItemChoosedListener == null)
		{

			postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					// Slides the button in from one tab width to the left over 500 ms, and
					// setFillAfter keeps it at the end position.
					Animation animation = new TranslateAnimation(-buttonWidth, 0, 0, 0);
					animation.setDuration(500);
					animation.setFillAfter(true);
					tabButton.startAnimation(animation);
					tabButton.requestFocus();
				}
			}, 500);

			final Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					// The one run is the last, so the timer's thread ends after it.
					timer.cancel();
					((Activity) context).runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
						}

					});
				}

			}, 300);
		}
		this.onTabItemChoosedListener = onTabItemChoosedListener;

	}

	public interface OnTabItemChoosedListener
	{
		public void onTabItemChoosed(String selectedTabString);
	}
}
