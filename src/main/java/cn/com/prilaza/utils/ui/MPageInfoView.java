/*
 * Overlay with three panels taken from an inflated layout: a loading panel, a result panel with a
 * text tip, and an error panel. Each show method makes this view visible, shows its own panel and
 * hides the other two, so after any show call exactly one panel is visible. hideLoadingInfo hides
 * the view and all three panels. A click on the error panel is passed to the RetryListener set
 * through setRetryListner.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prilaza.R;

/**
 * 用于显示加载状态的组件，包括页面加载状态，页面加载结果，页面加载错误
 */
public class MPageInfoView extends FrameLayout implements View.OnClickListener {
	/**
	 * Callback run when the user taps the error panel.
	 */
	public interface RetryListener {
		public void doRetry();
	}

	private Context mContext;
	private LinearLayout mLoadingPage;
	private LinearLayout mLoadingResult;
	private TextView mResult;
	private LinearLayout mLoadingError;
	private RetryListener mRetryListener;

	public void hideLoadingInfo() {
		setVisibility(View.GONE);
		mLoadingPage.setVisibility(View.GONE);
		mLoadingResult.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.GONE);
	}

	/**
	 * Both constructors call this after setting mContext, because inflation uses that context; the
	 * result text is looked up inside the result panel.
	 */
	private void init() {
		LayoutInflater inflate = LayoutInflater.from(mContext);
		View view = inflate.inflate(R.layout.loading_page_info, this);
		mLoadingPage = (LinearLayout) view.findViewById(R.id.loadingPage);
		mLoadingResult = (LinearLayout) view.findViewById(R.id.loadingResult);
		mResult = (TextView) mLoadingResult
				.findViewById(R.id.loading_page_result);
		mLoadingError = (LinearLayout) view.findViewById(R.id.loadingError);
		// This view handles the error panel's clicks itself and forwards them in onClick.
		mLoadingError.setOnClickListener(this);
	}

	public MPageInfoView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MPageInfoView(Context context, AttributeSet attriSet) {
		super(context, attriSet);
		mContext = context;
		init();
	}

	public void showLoadingPage() {
		// This check is needed after hideLoadingInfo, which sets the whole view to GONE, not only
		// the panels.
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		mLoadingPage.setVisibility(View.VISIBLE);
		mLoadingResult.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.GONE);
	}

	public void showLoadingError() {
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		mLoadingError.setVisibility(View.VISIBLE);
		mLoadingPage.setVisibility(View.GONE);
		mLoadingResult.setVisibility(View.GONE);
	}

	public void showLoadingResult() {
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		mLoadingResult.setVisibility(View.VISIBLE);
		mLoadingPage.setVisibility(View.GONE);
		mLoadingError.setVisibility(View.GONE);
	}

	/**
	 * Sets the tip before showing the panel; the no-argument form keeps whatever text was set
	 * last.
	 */
	public void showLoadingResult(String tip) {
		mResult.setText(tip);
		showLoadingResult();
	}

	public void setRetryListner(RetryListener listner) {
		mRetryListener = listner;
	}

	@Override
	public void onClick(View v) {
		// Only clicks on the error panel reach the retry callback, and the callback used is the
		// one last passed to setRetryListner.
		if (v == mLoadingError) {
			mRetryListener.doRetry();
		}
	}
}
