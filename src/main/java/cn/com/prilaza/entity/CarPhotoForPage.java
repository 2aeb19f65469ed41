/*
 * One page of car photos, with paging counters and its items.
 */
package cn.com.prilaza.entity;

import java.util.ArrayList;

public class CarPhotoForPage {
	public int pagesize;
	
	public int  pagekeys;
	
	public int total;
	
	public int pageCount;
	
	public ArrayList<PageItem> list2;

}
