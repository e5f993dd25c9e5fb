/*
 * Serializable holder for a single text value, cart_total_num, kept as a String and null until
 * set.
 */
package com.alsania.app.bean;

import java.io.Serializable;

public class CarCountBean implements Serializable {
    private String cart_total_num;

    public String getCart_total_num() {
        return cart_total_num;
    }

    public void setCart_total_num(String cart_total_num) {
        this.cart_total_num = cart_total_num;
    }
}
