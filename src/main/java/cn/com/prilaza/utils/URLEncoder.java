/*
 * Wraps java.net.URLEncoder with UTF-8 fixed; the char overload encodes a one-character string,
 * and spaces become '+'.
 */
package cn.com.prilaza.utils;

import java.io.UnsupportedEncodingException;

public class URLEncoder {
	public static String urlEncoder(char param) throws UnsupportedEncodingException{
		return java.net.URLEncoder.encode(param+"",  "UTF-8");
	}
	public static String urlEncoder(String param) throws UnsupportedEncodingException{
		return java.net.URLEncoder.encode(param,  "UTF-8");
	}

}
