/*
 * One ranking row, all text. num is a string, so ordering by bid needs parsing first, since "9"
 * sorts after "10" as text.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One user in the queue-jump ranking and the coins they bid.
 */
public class AlsaniaSortBean implements Serializable {
    private String user_id;
    private String nickname;
    private String num;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
