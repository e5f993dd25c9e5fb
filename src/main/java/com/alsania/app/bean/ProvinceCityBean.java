/*
 * The middle level of the province, city and area tree: a city name with its ProvinceCityAreaBean
 * list.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A city with its areas, for the address picker.
 */
public class ProvinceCityBean implements Serializable {
    private String name;
    private List<ProvinceCityAreaBean> area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProvinceCityAreaBean> getArea() {
        return area;
    }

    /**
     * Stores the list reference as given, so callers must handle null before iterating.
     */
    public void setArea(List<ProvinceCityAreaBean> area) {
        this.area = area;
    }
}
