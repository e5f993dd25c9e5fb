package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A goods category. Serializable, so it can travel as the "cate" Intent extra.
 */
public class CateBean implements Serializable {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
