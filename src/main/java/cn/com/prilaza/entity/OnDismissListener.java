/*
 * Callback with one no-argument action, set through the spinner contract.
 */
package cn.com.prilaza.entity;

public interface OnDismissListener {

	public  void doAction();
	
}
