/*
 * Lazily created singleton that keeps a Context and holds public fields for device identity and
 * screen size, which this class never assigns.
 */
package cn.com.prilaza.utils;

import android.content.Context;

public class Client {
	private static Client mClient=null;
	private Context mContext;
	
	public String terminalModel;//手机品牌型号
	public String terminalSn;//手机IMEI码
	public String terminalPhone;
	
	//屏幕信息
	public int device_width;
	public int device_height;
	
	private Client()
	{
		
	}
	
	private Client(Context context)
	{
		mContext=context;
	}
	
	public void initData()
	{
		mContext.getResources().getDisplayMetrics();
	}
	
	public static Client getInstance(Context context)
	{
		// Only the context from the first call is kept; later calls ignore their argument.
		if(mClient==null)
		{
			synchronized (Client.class) {
				if(mClient==null)
					mClient=new Client(context);
			}
		}
		return mClient;
	}
}
