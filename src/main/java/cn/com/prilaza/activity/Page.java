/*
 * Base for pages shown inside a BaseActivity. show() triggers initData(). Subclasses that load in
 * the background use CarDataAsyncTask, which shows a loading dialog on mainActivity before the
 * work, then dismisses it and calls initView(). mainActivity must be set before either runs.
 */
package cn.com.prilaza.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.prilaza.utils.ui.UIUtils;

/**
 *页面抽象类
 */
public abstract class Page {
	public BaseActivity mainActivity;
	protected Dialog dialog;
	/**
	 * 显示页面，进行内容初始化
	 */
	public void show() {
		initData();// 初始化数据
	}
	/**
	 * 子类可重写此方法，处理其他Activity返回的结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 填数据
	 */
	public abstract void initData();

	/**
	 * 在子类中进行初始化ui控件
	 */
	public abstract void initView();


	public abstract class CarDataAsyncTask<A, B, C> extends
			AsyncTask<A, B, C> {

		@Override
		protected void onPostExecute(C result) {
			dialog.dismiss();
			initView();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = UIUtils.showLoadingDialog(mainActivity);
		}

	}
}
