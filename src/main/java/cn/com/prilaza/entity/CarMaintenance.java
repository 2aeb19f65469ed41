/*
 * Plain holder for a car maintenance booking: dealer, brand, series and model IDs, contact
 * details, purchase date, mileage, region and remarks. String fields start as empty strings rather
 * than null, and numbers and sex start at zero.
 */
package cn.com.prilaza.entity;

public class CarMaintenance {

    /**
     * 经销商ID
     */
    public int dealerId;

    /**
     * 品牌ID
     */
    public int brandId;

    /**
     * 车系ID
     */
    public int seriesId;

    /**
     * 车型ID
     */
    public int modelId;

    /**
     * 联系人
     */
    public String contact = "";

    /**
     * 手机号码
     */
    public String phone = "";

    /**
     * 邮箱
     */
    public String email = "";

    /**
     * 购车日期
     */
    public String buyDate = "";

    /**
     * 已行驶公里数
     */
    public double travlledDistance;

    /**
     * 省份ID
     */
    public int provinceId;

    /**
     * 城市ID
     */
    public int cityId;

    /**
     * 性别
     */
    public char sex;

    /**
     * 备注
     */
    public String additionalRemarks = "";
}
