/*
 * Title bar that finds its left button, right button and title text by id among its children on
 * every call. getLeftButton and getRightButton hide the button they return, and the show methods
 * then make it visible and attach the listener, so a button appears only once its show method
 * runs. LeftBtnListener and RightBtnListener add nothing to View.OnClickListener and only mark
 * which side a listener belongs to.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prilaza.R;

/**
 * 标题栏自定义组件
 */
public class TitleBar extends RelativeLayout {

	Button btn_left;
	Button btn_right;
	TextView txt_title;
	Context context;

	public TitleBar(Context context) {
		super(context);
		this.context = context;
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 获取左边按钮
	 * 
	 * @return
	 */
	public Button getLeftButton() {
		// The layout must contain R.id.btn_left; the button is returned GONE.
		Button button = (Button) findViewById(R.id.btn_left);
		button.setVisibility(GONE);
		return button;
	}

	/**
	 * 获取右边按钮
	 * 
	 * @return
	 */
	public Button getRightButton() {
		Button button = (Button) findViewById(R.id.btn_right);
		button.setVisibility(GONE);
		return button;
	}

	/**
	 * 获取中间文本
	 * 
	 * @return
	 */
	public TextView getTextView() {
		return (TextView) findViewById(R.id.txt_titlebar_context);
	}

	/**
	 * 显示左边按钮
	 * 
	 * @param l_listener
	 */
	public void showLeftButton(LeftBtnListener l_listener) {
		btn_left = getLeftButton();
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(l_listener);
	}

	/**
	 * 显示右边按钮
	 * 
	 * @param resid
	 * @param r_listener
	 */
	public void showRightButton(int resid, RightBtnListener r_listener) {
		btn_right = getRightButton();
		btn_right.setVisibility(View.VISIBLE);
		// resid becomes the button's background and replaces any background the layout gave it.
		btn_right.setBackgroundResource(resid);
		btn_right.setOnClickListener(r_listener);
	}

	/**
	 * 设置标题文字
	 * 
	 * @param string
	 */
	public void showTitleBar(String string) {
		// The title view is looked up again on each call; the stored field only keeps the latest
		// result.
		txt_title = getTextView();
		txt_title.setText(string);
	}

	public interface LeftBtnListener extends OnClickListener {

	}

	public interface RightBtnListener extends OnClickListener {

	}
}
