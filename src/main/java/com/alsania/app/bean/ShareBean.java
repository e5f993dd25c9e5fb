/*
 * Holds one link as text; url stays null until setUrl is called.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * The invite link to share.
 */
public class ShareBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
