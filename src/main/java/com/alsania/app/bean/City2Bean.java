package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A served area inside a City1Bean.
 */
public class City2Bean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
