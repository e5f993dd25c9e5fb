/*
 * Serializable wrapper holding one UserInfoBean under the name userinfo, null until setUserinfo is
 * called.
 */
package com.alsania.app.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private UserInfoBean userinfo;

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }
}
