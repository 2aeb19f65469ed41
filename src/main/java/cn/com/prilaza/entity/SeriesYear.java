/*
 * Pairs a car series ID with a year string.
 */
package cn.com.prilaza.entity;

public class SeriesYear {

    public int seriesId;
    public String year;
}
