/*
 * Static helpers that build and show dialogs and toasts, hide the soft keyboard and clear the
 * fullscreen flag. Each dialog helper builds an AlertDialog, shows it and returns it so the caller
 * can dismiss it later, and the toast helpers likewise return the Toast they showed. hideSoftInput
 * and cancelFullScreen cast the context to Activity, so they need an Activity context.
 */
package cn.com.prilaza.utils.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.prilaza.R;

public class UIUtils {

	/**
	 * 显示普通Dialog
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public static Dialog showConfirmDialog(Context context, String titleText,
			String text, DialogInterface.OnClickListener positiveListener) {
		// Both button labels are fixed, and the cancel button has no listener, so tapping it just
		// closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(text)
				.setPositiveButton("确定", positiveListener)
				.setNegativeButton("取消", null).setTitle(titleText)
				.setMessage(text);
		return builder.show();
	}
	/**
	 * 显示双按纽Dialog
	 * @param context
	 * @param titleText
	 * @param text
	 * @param positiveListener
	 * @param negativeListener
	 * @param leftText
	 * @param rightText
	 * @return
	 */
	public static Dialog showConfirmDialog(Context context, String titleText,
			String text, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener,CharSequence leftText,CharSequence rightText) {
		// leftText labels the positive button and rightText the negative one; where each sits on
		// screen follows the platform's button order.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(text).setPositiveButton(leftText, positiveListener)
				.setNegativeButton(rightText, negativeListener).setTitle(titleText)
				.setMessage(text);
		return builder.show();
	}

	/**
	 * 显示双按钮Dialog
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public static Dialog showSpecialConfirmDialog(Context context,
			String titleText, String text,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		// Both buttons have fixed labels but take caller listeners, so what the second button does
		// is decided entirely by negativeListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setPositiveButton("知道了", positiveListener)
				.setNegativeButton("不再提示", negativeListener)
				.setTitle(titleText).setMessage(text);
		return builder.show();
	}

	/**
	 * 显示加载对话框
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog showLoadingDialog(Context context) {
		// create and then setView put the inflated loading layout in place before show; the layout
		// is inflated without a parent because the dialog supplies the container.
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loading_pre, null);
		dialog.setView(view);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示带文字提示的加载对话框
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog showLoadingDialog(Context context, String text) {
		// This dialog has no buttons, so the caller normally closes it through the returned
		// Dialog.
		return new AlertDialog.Builder(context).setMessage(text).show();
	}

	/**
	 * 显示带标题和文字提示的加载对话框
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog showLoadingDialog(Context context, String title,
			String text) {
		return new AlertDialog.Builder(context).setMessage(text)
				.setTitle(title).show();
	}

	/**
	 * 显示Inflate好的Dialog布局
	 * 
	 * @param context
	 * @param view
	 *            待显示的View 这个View用Inflate方式加载
	 * @return
	 */
	public static Dialog showMyDialog(Context context, View view) {
		// The view must not already have a parent, because setView adds it to the dialog's
		// content.
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setView(view);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示建设中Dialog
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog showQiDaiDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage("该功能正在努力建设中，敬请期待！")
				.setPositiveButton("确定", null);
		return builder.show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Toast showToast(Context context, int resId) {
		// The string resource is resolved first, so an unknown resId throws here before any toast
		// is made.
		Toast toast = Toast.makeText(context, context.getString(resId),
				Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public static Toast showToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	/**
	 * 当频繁显示一条信息时，可以先把老的提示cancel掉，再显示新的，不然可能就是当前消失以后会再显示三次
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public static Toast showToast(Context context, String text, Toast preToast) {
		// Pass in the Toast returned by the previous call; null is accepted the first time.
		if (preToast != null) {
			preToast.cancel();
		}
		preToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		preToast.show();
		return preToast;
	}

	public static void showSoftInput(Context context, View editText) {
	}

	/**
	 * 强制隐藏软键盘
	 * 
	 * @param context
	 */
	public static void hideSoftInput(Context context) {
		// getCurrentFocus is null when no view has focus, and then nothing is hidden.
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
		View focusView = ((Activity) context).getCurrentFocus();
		if (focusView != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 取消全屏
	 * 
	 * @param context
	 */
	public static void cancelFullScreen(Context context) {
		((Activity) context).getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static PopupWindow showBlackCoverPopWindow(Context context,
			View parentView) {
		return new PopupWindow(context);
	}
}
