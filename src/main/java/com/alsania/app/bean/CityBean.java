package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A city chip on the city screen, built locally from City1Bean and City2Bean.
 */
public class CityBean implements Serializable {
    private String city;
    private String area;

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
