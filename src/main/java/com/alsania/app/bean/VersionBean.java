/*
 * Plain holder for the newest-version record. The two int fields default to 0 when never set, so
 * an unset enforce does not force the update and an unset code reads as version 0.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * The newest app version: code is compared with the installed version code; enforce 1 forces the
 * update.
 */
public class VersionBean implements Serializable {
    private int code;
    private int enforce;
    private String content;
    /**
     * Stored as given; nothing here checks that it is a usable address.
     */
    private String downloadurl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getEnforce() {
        return enforce;
    }

    public void setEnforce(int enforce) {
        this.enforce = enforce;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
