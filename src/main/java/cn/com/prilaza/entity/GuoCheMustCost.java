/*
 * Computes the mandatory fees on top of a bare car price: purchase tax, plate fee, vehicle tax and
 * compulsory insurance. Each constructor sets the price and flags, then calls initData, which
 * reads the flags; the float constructor leaves both flags false. getMustCost adds the four fees
 * into sum and leaves the price itself out.
 */
package cn.com.prilaza.entity;

import cn.com.prilaza.utils.Constants;

import java.io.Serializable;

public class GuoCheMustCost implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 裸价
	 */
	public  float luojia = 0;

	/**
	 * 购置税
	 */
	public  int gouZhiShui = 0;

	/**
	 * 上牌费用
	 */
	public  int shangPaiFee = 0;
	/**
	 * 车船使用税
	 */
	public  int cheChuanUseShui = 0;

	/**
	 * 交强险
	 */
	public  int jiaoQiangXian = 0;

	/**
	 * 排量大于9升否
	 */
	public  boolean isMore9 = false;
	/**
	 * 家用座位是否超过限定
	 */
	public  boolean isMoreHome6 = false;
	
	public int sum=0;
	
	
	/**
	 * 
	 * @param luojia 裸价
	 */
	public GuoCheMustCost(float luojia) {
		this.luojia = luojia;
		initData(luojia);
	}

	public GuoCheMustCost(int luojia, boolean isMore9, boolean isMoreHome6) {
		this.luojia = luojia;
		this.isMore9 = isMore9;
		this.isMoreHome6 = isMoreHome6;
		initData(luojia);
	}

	public int getMustCost() {
		System.out.println(toString());
		 sum=gouZhiShui + shangPaiFee + cheChuanUseShui
				+ jiaoQiangXian ;
		 
		return sum;
	}

	public void initData(float luojia) {
		
		// Price divided by 1.17, times 10%, truncated; e.g. 100000 gives 8547.
		gouZhiShui= (int) ((luojia/1.17) * 0.1);
		if (!isMore9) {
			cheChuanUseShui = 480;
		} else {
			cheChuanUseShui = 540;
		}
		if (!isMoreHome6) {
			jiaoQiangXian = 950;
		} else {
			jiaoQiangXian = 1100;
		}
		shangPaiFee = Constants.SHANGPAIFEI;
	}
	
}
