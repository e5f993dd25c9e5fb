package com.alsania.app.bean;

import java.io.Serializable;

/**
 * An area, for the address picker.
 */
public class ProvinceCityAreaBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
