/*
 * Flat record for an appointment or maintenance request: vehicle IDs and names, region, date,
 * contact, sex, phone, dealer, remarks and an int type.
 */
package cn.com.prilaza.entity;

public class YuYueAndBaoYang {

    public int  provinceId;
    public String contact;
    public String modelName;
    public int  seriesId;
    public int  brandId;
    public int  cityId;
    public int type;
    public int  modelId;
    public String seriesName;
    public String brandName;
    public String yuYueDate;
    public int  sex;
    public String  phone;
    public int  dealersId;
    public String remarks;
}
