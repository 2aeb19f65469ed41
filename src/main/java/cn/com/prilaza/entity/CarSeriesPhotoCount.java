/*
 * Holds only the number of images in a car series.
 */
package cn.com.prilaza.entity;

//车系图片数量
public class CarSeriesPhotoCount {
	
	public int imageCount;
}
