package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A home banner. type "1" opens url as a web page; otherwise url holds a goods id.
 */
public class BannerBean implements Serializable {
    private String image;
    private String type;
    private String url;
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
