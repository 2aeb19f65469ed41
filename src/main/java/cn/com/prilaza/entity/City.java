/*
 * City record linking a city ID and code to its province.
 */
package cn.com.prilaza.entity;

public class City {
	
	/**
	 * 城市ID
	 */
	public int cityId;
	
	/**
	 * 省份ID
	 */
	public int provinceId;
	/**
	 * 城市名称
	 */
	public String cityName;
	/**
	 * 城市代码
	 */
	public String code;

}
