/*
 * Serializable appointment record shown by the list adapter. The adapter reads the lengths of
 * name, phone, time and modelName, so these must be non-null there.
 */
package cn.com.prilaza.entity;

import cn.com.prilaza.utils.Constants;

import java.io.Serializable;

//预约信息数据对象
public class YuyueData implements Serializable {
	public String name;// 收件人
	public String phone;// 收件人手机号码
	public String time;// 预约时间
	public int cityId;// 市CODE
	public String cityName;// 市NAME
	public int provinceId;// 省CODE
	public String provinceName;// 省NAME
	public int companyId;// 厂商code

	/**
	 * Defaults to Constants.CHEXUN_DEALER_ID unless it is overwritten.
	 */
	public int dealerId = Constants.CHEXUN_DEALER_ID;// 经销商ID
	public int modelId;// 车型ID
	public String modelName;// 车型名称
	public int seriesId;// 车系ID
	public String seriesName;// /车系名称
	public String companyName;// 厂商名称
	/**
	 * Groups records: the adapter deletes by time, tag, name and phone, then reloads by tag.
	 */
	public String tag;//标签

	/**
	 * Leaves tag out of the text.
	 */
	@Override
	public String toString() {
		return "YuyueData [cityId=" + cityId + ", cityName=" + cityName
				+ ", companyId=" + companyId + ", companyName=" + companyName
				+ ", dealerId=" + dealerId + ", modelId=" + modelId
				+ ", modelName=" + modelName + ", name=" + name + ", phone="
				+ phone + ", provinceId=" + provinceId + ", provinceName="
				+ provinceName + ", seriesId=" + seriesId + ", seriesName="
				+ seriesName + ", time=" + time + "]";
	}

}
