/*
 * Photo entry for a car series and model, with thumbnail and large image paths.
 */
package cn.com.prilaza.entity;

public class CarSeriesPhoto {
	
	public int  dealerId;
	
	public int  seriesId;
	
	public String imagePath;
	
	public String   bigImagePath;
	
	public String  modelName;
	
	public String seriesName;
	
	
	public int  modelId;

	@Override
	public String toString() {
		// Leaves modelName and seriesName out of the text.
		return "CarSeriesPhoto [bigImagePath=" + bigImagePath + ", dealerId="
				+ dealerId + ", imagePath=" + imagePath + ", modelId="
				+ modelId + ", seriesId=" + seriesId + "]";
	}
	
}
