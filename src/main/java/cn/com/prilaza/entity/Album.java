package cn.com.prilaza.entity;

/**
 * Album record. The count and the time are held as strings, not Integer or Date.
 */
public class Album {
	public  String  albumId;//	String	相册ID

	public  String albumName;//	String	相册名称

	public String albumPicCount;//	Integer	相册包含的图片数量

	 public String createTime;//	Date	相册创建时间
	
	public String imagePath;
	
}
