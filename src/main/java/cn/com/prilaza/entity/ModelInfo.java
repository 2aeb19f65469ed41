/*
 * Serializable car model record: IDs and names for brand, company, series and model, plus year,
 * image path and two guide prices. The maker price is a float and the 4S price is a string that
 * the list adapter checks for null. modelId groups adjacent list rows and is the key for deleting
 * a model.
 */
package cn.com.prilaza.entity;

import java.io.Serializable;

public class ModelInfo implements Serializable {
	public int modelId;// 车型ID
	public int brandId;// 品牌ID

	public int seriesId;// 车系ID

	public String year;// 年份

	public String modelName;// 车型名称

	public int companyId;// 厂商ID

	public String companyName;// 厂商名称

	public String guidePriceFor4S;// 4s店指导价

	public int dealerId;// 经销商ID

	public float guidePrice;// 厂商指导价

	public String brandName;// 品牌名称

	public String seriesName;// 车系名称

	public String imagePath;// 车型图片存放路径

	@Override
	public String toString() {
		return "ModelInfo [brandId=" + brandId + ", brandName=" + brandName
				+ ", companyId=" + companyId + ", companyName=" + companyName
				+ ", dealerId=" + dealerId + ", guidePrice=" + guidePrice
				+ ", guidePriceFor4S=" + guidePriceFor4S + ", imagePath="
				+ imagePath + ", modelId=" + modelId + ", modelName="
				+ modelName + ", seriesId=" + seriesId + ", seriesName="
				+ seriesName + ", year=" + year + "]";
	}

}
