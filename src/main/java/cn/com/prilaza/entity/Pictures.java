package cn.com.prilaza.entity;

import java.util.ArrayList;

/**
 * Paged picture result. total and pageCount cover the whole result, while list holds one page.
 */
public class Pictures {
	
	public int pagesize ;	

	public int  pagekeys;//	Integer	页码（第几页）

	public int total;//	Integer	总记录数

	public int  pageCount;//	Integer	总页数

	public ArrayList<Picture> list;
	

}
