/*
 * Serializable holder for two text values, order_no and pay_price; pay_price is a String, so any
 * arithmetic on it needs parsing first.
 */
package com.alsania.app.bean;

import java.io.Serializable;

public class SubmitOrderBean implements Serializable {
    private String order_no;
    private String pay_price;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }
}
