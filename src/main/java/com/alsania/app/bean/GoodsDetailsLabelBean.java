package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A label shown on the goods details page.
 */
public class GoodsDetailsLabelBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
