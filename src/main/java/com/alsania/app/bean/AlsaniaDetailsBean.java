package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One score (alsania coin) record: its note, time (Unix seconds as text) and amount.
 */
public class AlsaniaDetailsBean implements Serializable {
    private String memo;
    private String createtime;
    private String score;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
