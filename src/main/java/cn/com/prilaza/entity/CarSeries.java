/*
 * Serializable car series record: dealer, brand, company and series IDs and names, image path,
 * features and sort key. Both prices are held as strings.
 */
package cn.com.prilaza.entity;

import java.io.Serializable;

public class CarSeries implements Serializable {

    private static final long serialVersionUID = 1L;

    public int dealerId;

    public int brandId;

    public int companyId;

    public int seriesId;

    public String companyName;

    public String seriesName;

    public String brandName;

    public String imagePath;

    public String guidePrice;

    public String guidePriceFor4S;

    public String features;

    public String recommendSort;
}
