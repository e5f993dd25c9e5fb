package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The queue-jump ranking: the ranked users, and userkey, this user's place ("0" when not ranked).
 */
public class AlsaniaSort implements Serializable {
    private List<AlsaniaSortBean> data;
    private String userkey;

    public List<AlsaniaSortBean> getData() {
        return data;
    }

    public void setData(List<AlsaniaSortBean> data) {
        this.data = data;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }
}
