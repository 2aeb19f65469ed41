/*
 * Contract for a custom spinner control: a label, a popup list of string choices, the current
 * content and a dismiss callback. One initSpinner overload also takes a YuyuePage.
 */
package cn.com.prilaza.entity;

import android.app.Activity;

import cn.com.prilaza.activity.yuyue.YuyuePage;

public interface MySpinnerInterface {
	public void initSpinner(String title,String content,String[] data,Activity a);
	public void initSpinner(String title,String content,String[] data,YuyuePage page,Activity a);
	public void initView();
	public void setWidth(int screenWidth);
	public void setLable(String labelText);
	public void setLabelVisibility(int visiblity);
	public void setInitContent(String content);
	public void createPopuWindow(String[] content);
	public void refreshView(String[] content);
	public void setSelectedItem(String tag);
	public String getContent();
	public  void setOnDismissListener(OnDismissListener mOnDismissListener);
	
}
