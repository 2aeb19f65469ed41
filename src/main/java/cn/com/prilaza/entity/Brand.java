package cn.com.prilaza.entity;

/**
 * Brand entry for a dealer. All fields are public and set directly.
 */
public class Brand {

	public int dealerId; // 经销商ID

	public int brandId; // 品牌ID

	public String brandName;// 品牌名称

	public String letter; // 品牌首字母

	public String logo;// 品牌logo路径

}
