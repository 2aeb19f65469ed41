/*
 * Footer for a list that shows the load-more state: a progress bar and one line of text, switched
 * between loading, failed and no-more-data states. Each show method updates the public isLoading
 * and isEnd flags, so callers can check them before asking for another page. isEnd is only ever
 * set to true here and never cleared. The show methods use the text and progress views that the
 * two-argument constructor looks up after it inflates the footer layout into this view.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prilaza.R;

public class LoadingRefreshView extends RelativeLayout
{
	Context context;

	ViewGroup viewGroup;

	TextView textView;

	ProgressBar progressBar = null;
	public boolean isLoading = false;
	public boolean isEnd = false;

	public LoadingRefreshView(Context context)
	{

		super(context, null);
	}

	public LoadingRefreshView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public LoadingRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater layoutInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because this view is passed as the root, the footer layout is attached as its child and
		// the returned view is this layout, so findViewById searches the inflated children.
		View view = layoutInflate.inflate(R.layout.refresh_listivew_footer, this);
		textView = (TextView) view.findViewById(R.id.load_more_textview);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar_loading);
	}

	public void showLoadingFailStatus()
	{
		isLoading = false;
		// INVISIBLE, not GONE, keeps the space the bar takes in the layout.
		progressBar.setVisibility(View.INVISIBLE);
		textView.setText("数据加载失败，点击重新加载");
	}

	public void showLoadingFailStatus(String failText)
	{
		isLoading = false;
		progressBar.setVisibility(View.INVISIBLE);
		textView.setText(failText);
	}

	public void showLoadingStatus()
	{
		isLoading = true;
		progressBar.setVisibility(View.VISIBLE);
		// Only this default loading variant sets a white background; the custom-text variant
		// leaves the background unchanged.
		setBackgroundResource(android.R.color.white);
		textView.setText("正在加载...");

	}

	public void showLoadingStatus(String loadingText)
	{
		isLoading = true;
		progressBar.setVisibility(View.VISIBLE);
		textView.setText(loadingText);
	}

	public void showEmptyStatus()
	{
		isLoading = false;
		// Once set, isEnd stays true because nothing in this class clears it.
		isEnd = true;
		progressBar.setVisibility(View.INVISIBLE);
		textView.setText("没有更多数据了!");
	}

	public void showEmptyStatus(String emptyText)
	{
		isLoading = false;
		isEnd = true;
		progressBar.setVisibility(View.INVISIBLE);
		textView.setText(emptyText);
	}
}
