/*
 * Name and value string pair, both set by the constructor.
 */
package cn.com.prilaza.entity;

public class Row {
	public String name;
	public String value;
	
	public Row(String name,String value){
		this.name=name;
		this.value=value;
	}

}
