/*
 * Estimates commercial car insurance from a bare price. Each constructor stores the price and
 * fills nine premium fields through an initData overload, and getInSurance adds them into sum. The
 * four-argument form takes the third-party premium, glass rate and scratch premium from the caller
 * instead of fixed values. setLuojia changes only the price, and the premiums stay as first
 * computed.
 */
package cn.com.prilaza.entity;

import java.io.Serializable;

/**
 * 保价保险计算
 * 
 */
public class InSurance implements Serializable {

	/**
	 * 裸价
	 */
	public float luojia = 0;

	/**
	 * 第三者责任险
	 */
	public int diSanzheZR = 0;

	/**
	 * 车损险
	 */
	public int cheSun = 0;

	/**
	 * 盗抢险
	 */
	public int daoQiang = 0;
	/**
	 * 玻璃碎险
	 */
	public int glassBreak = 0;

	/**
	 * 自然破坏险
	 */
	public int ziRanbreak = 0;

	/**
	 * 避免附加险
	 */
	public int biJi = 0;

	/**
	 * 车上人员险
	 */
	public int cheShangPerson=0;

	/**
	 * 车身划痕险
	 */
	public int cheShenhuaHen=0;

	/**
	 * 无固定责任险
	 */
	public int wuGuZR=0;
	
	public int sum =0;

	public InSurance(float luojia) {
		this.luojia = luojia;
		initData(luojia);
	}

	public InSurance(float luojia, int disanfang, double boli, int huahen) {
		this.luojia = luojia;
		initData(luojia, disanfang, boli, huahen);
	}

	public int getInSurance() {
		 sum = diSanzheZR + cheSun + daoQiang
				+ glassBreak + ziRanbreak + biJi + cheShangPerson
				+ cheShenhuaHen + wuGuZR;
		return sum;
	}

	public float getLuojia() {
		return luojia;
	}

	@SuppressWarnings("deprecation")
	private void initData(float luojia) {
		diSanzheZR = 971;
		// Rates on price, truncated: damage 1.2%, theft 1%, glass and natural loss 0.15% each;
		// e.g. price 100000 gives 1200, 1000, 150 and 150.
		cheSun = (int) (luojia * 0.012);
		daoQiang = (int) (luojia * 0.01);
		glassBreak = (int) (luojia * 0.0015);
		ziRanbreak = (int) (luojia * 0.0015);
		// 20% of damage plus third-party, truncated; e.g. (1200 + 971) * 0.2 gives 434.
		biJi = (int) ((cheSun + diSanzheZR) * 0.2);
		cheShangPerson = 50;
		cheShenhuaHen = 570;
		wuGuZR = (int) (diSanzheZR * 0.2);
	}

	@SuppressWarnings("deprecation")
	private void initData(float luojia, int disanfang, double boli, int huahen) {
		diSanzheZR = disanfang;
		cheSun = (int) (luojia * 0.012);
		daoQiang = (int) (luojia * 0.01);
		glassBreak = (int) (luojia * boli);
		ziRanbreak = (int) (luojia * 0.0015);
		biJi = (int) ((cheSun + diSanzheZR) * 0.2);
		cheShangPerson = 50;
		cheShenhuaHen = huahen;
		wuGuZR = (int) (diSanzheZR * 0.2);
	}

	/**
	 * Recomputes from the current third-party premium instead of returning the stored field.
	 */
	public int getWuGuZR() {
		return (int) (diSanzheZR * 0.2);
	}

	
	public   int getBiJi() {
		return  (int) ((cheSun + diSanzheZR) * 0.2);
	}

	public void setLuojia(int luojia) {
		this.luojia = luojia;
	}
	

	@Override
	public String toString() {
		return "InSurance [biJi=" + biJi + ", cheShangPerson=" + cheShangPerson
				+ ", cheShenhuaHen=" + cheShenhuaHen + ", cheSun=" + cheSun
				+ ", daoQiang=" + daoQiang + ", diSanzheZR=" + diSanzheZR
				+ ", glassBreak=" + glassBreak + ", luojia=" + luojia
				+ ", ziRanbreak=" + ziRanbreak + "]";
	}

}
