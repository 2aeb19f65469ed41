package cn.com.prilaza.entity;

/**
 * Manufacturer entry for a dealer; letter places it in an index.
 */
public class Company {
	 
	/**
	 * 经销商ID
	 */
	public int dealerId;
	
	/**
	 * 厂商ID
	 */
	public int companyId;
	/**
	 * 厂商名称
	 */
	public String companyName;
	/**
	 * 字母索引
	 */
	public String letter;
	/**
	 * logo名称
	 */
	public String logo;
}
