package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the category list of the home page.
 */
public class HomeCateBean implements Serializable {
    private List<CateBean> data;

    public List<CateBean> getData() {
        return data;
    }

    public void setData(List<CateBean> data) {
        this.data = data;
    }
}
