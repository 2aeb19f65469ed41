/*
 * Base activity whose two hooks do nothing unless a subclass overrides them, plus a lookup that
 * casts the view with id title_bar to TitleBar.
 */
package cn.com.prilaza.activity;

import android.app.Activity;
import android.view.View;

import cn.com.prilaza.R;
import cn.com.prilaza.utils.ui.TitleBar;

/**
 * 所有Activity的父类
 */
public class BaseActivity extends Activity {

	/**
	 * 底部菜单按钮的点击事件（布局中android:onClick调用），由子类实现页面切换
	 */
	public void onSwitchPage(View v) {
	}

	/**
	 * 按车系名称查询，由首页所在的Activity实现
	 */
	public void showQueryData(String chexiname) {
	}

	/**
	 * 获取当前页面的标题栏
	 */
	public TitleBar getTitlbar() {
		return (TitleBar) findViewById(R.id.title_bar);
	}
}
