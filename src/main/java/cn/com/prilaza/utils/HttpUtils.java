/*
 * Sends a plain GET over HttpURLConnection with 10-second connect and read timeouts and returns
 * the body decoded as UTF-8. It returns null on a non-200 status or an IOException; getJSONStr
 * only delegates.
 */
package cn.com.prilaza.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求工具类
 */
public class HttpUtils {
	private static final int TIMEOUT = 10000;

	/**
	 * 以GET方式请求url，返回响应内容，请求失败时返回null
	 */
	public static String doGET(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any status other than 200, other 2xx codes included, yields null without the body
			// being read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			is.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Runs on every return path, the early null and the exception case included.
				conn.disconnect();
			}
		}
	}

	/**
	 * 获取接口返回的json字符串，请求失败时返回null
	 */
	public static String getJSONStr(String url) {
		return doGET(url);
	}
}
