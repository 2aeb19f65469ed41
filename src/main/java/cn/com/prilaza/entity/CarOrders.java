/*
 * Mutable car order record: vehicle IDs, contact, region, drive time, order type, sex and remarks,
 * with no defaults set.
 */
package cn.com.prilaza.entity;

public class CarOrders {
	public int dealerId;
	
	public int brandId;
	
	public int seriesId;
	
	public int modelId;
	
	public String contact;
	
	public int provinceId;
	
	public int cityId;
	
	public String driveTime;
	
	public char orderType;
	
	public char sex;
	
	public String phone;
	
	public String email;
	
	public String addedRemarks;
}
