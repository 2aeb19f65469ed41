/*
 * One photo in a paged list, tied to a series, model and year.
 */
package cn.com.prilaza.entity;

public class PageItem {
	public int photoId;
	
	public String bigImagePath;
	
	public String imagePath;
	
	public String year;
	
	public int seriesId;
	
	public int modelId;
}
