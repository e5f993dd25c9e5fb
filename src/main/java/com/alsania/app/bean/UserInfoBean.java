/*
 * Plain holder for the signed-in user's profile fields. All values are kept as strings with no
 * parsing or checks, so numeric fields such as money and score arrive as text and each reader must
 * parse them.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * The user's profile. is_we is "1" when WeChat is bound. Serializable, so it can travel as the
 * "user" Intent extra.
 */
public class UserInfoBean implements Serializable {
    private String user_id;
    /**
     * Stored next to the id exactly as set; nothing here checks it or renews it.
     */
    private String token;
    private String nickname;
    private String avatar;
    private String mobile;
    /**
     * The balance is raw text; setMoney does no number check, so a reader must handle null or
     * non-numeric values.
     */
    private String money;
    private String score;
    /**
     * Only the exact string "1" marks the bound state; any other value, null included, does not.
     */
    private String is_we;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIs_we() {
        return is_we;
    }

    public void setIs_we(String is_we) {
        this.is_we = is_we;
    }
}
