/*
 * Province record with ID, full name and short name, and toString prints all three.
 */
package cn.com.prilaza.entity;

public class Province {
	
	/**
	 * 省份ID
	 */
	public int provinceId;
	
	/**
	 * 省份名称
	 */
	public String provinceName;
	/**
	 * 简称
	 */
	public String shortName;

	@Override
	public String toString() {
		return "Province [provinceId=" + provinceId + ", provinceName="
				+ provinceName + ", shortName=" + shortName + "]";
	}
	
	
}
