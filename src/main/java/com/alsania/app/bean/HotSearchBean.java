/*
 * Carries a single hot search word as text; name is null until setName is called.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A hot search word.
 */
public class HotSearchBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
