package com.alsania.app.bean;

import java.io.Serializable;

/**
 * System data: about and clause are HTML, comic is the launch image URL, phone the service number.
 */
public class SysDataBean implements Serializable {
    private String about;
    private String clause;
    private String comic;
    private String phone;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getClause() {
        return clause;
    }

    public void setClause(String clause) {
        this.clause = clause;
    }

    public String getComic() {
        return comic;
    }

    public void setComic(String comic) {
        this.comic = comic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
