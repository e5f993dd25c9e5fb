/*
 * Pairs a city name with its areas; citylist stays null until set, so loops over it need a null
 * check.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery city with its served areas.
 */
public class City1Bean implements Serializable {
    private String name;
    private List<City2Bean> citylist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City2Bean> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<City2Bean> citylist) {
        this.citylist = citylist;
    }
}
