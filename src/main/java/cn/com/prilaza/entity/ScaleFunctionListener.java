/*
 * Callback interface with a single no-argument method, adFunction.
 */
package cn.com.prilaza.entity;

public interface ScaleFunctionListener {
	
	
	public  void  adFunction();
	
}
