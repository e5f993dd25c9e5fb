/*
 * A province name with its list of ProvinceCityBean, each of which holds its areas, forming the
 * province, city and area tree.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities, for the address picker.
 */
public class ProvinceBean implements Serializable {
    private String name;
    private List<ProvinceCityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProvinceCityBean> getCity() {
        return city;
    }

    /**
     * Keeps the given list itself; a null list means no cities were set.
     */
    public void setCity(List<ProvinceCityBean> city) {
        this.city = city;
    }
}
