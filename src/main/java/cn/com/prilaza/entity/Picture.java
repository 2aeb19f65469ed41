package cn.com.prilaza.entity;

/**
 * One entry of Pictures.list; all its ids are held as strings.
 */
public class Picture {
	
	public String picId;	//String	图片ID
	
	public String bigImagePath;//	String	大图地址
	
	public String imagePath;//	String	缩略图地址
	
	public String  albumId;//String	相册ID
}
