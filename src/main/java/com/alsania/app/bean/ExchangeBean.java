/*
 * Keeps the recipient as three flat strings, unlike AddressBean's nested area, plus the exchanged
 * goods.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One score-store exchange record: the goods and where it is sent. status is a number.
 */
public class ExchangeBean implements Serializable {
    private String name;
    private String mobile;
    private String address;
    /**
     * A primitive int, so a missing status reads as 0 rather than null; what each number means is
     * not fixed here.
     */
    private int status;
    /**
     * May be null until set; check it before reading its fields.
     */
    private ScoreGoodsBean goods;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ScoreGoodsBean getGoods() {
        return goods;
    }

    public void setGoods(ScoreGoodsBean goods) {
        this.goods = goods;
    }
}
