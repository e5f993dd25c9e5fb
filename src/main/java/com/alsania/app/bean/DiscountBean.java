/*
 * Serializable holder for seven text values grouped as a discount: discount, deduction,
 * deduction2, order, groom, money and chance, each with a plain getter and setter and null until
 * set.
 */
package com.alsania.app.bean;

import java.io.Serializable;

public class DiscountBean implements Serializable {
    /**
     * CreateOrderBean keeps this whole bean in a field that is also named discount, so
     * getDiscount().getDiscount() there yields this String.
     */
    private String discount;
    /**
     * deduction and deduction2 are separate fields, and setting one leaves the other untouched.
     */
    private String deduction;
    private String deduction2;
    private String order;
    private String groom;
    private String money;
    private String chance;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getDeduction2() {
        return deduction2;
    }

    public void setDeduction2(String deduction2) {
        this.deduction2 = deduction2;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getGroom() {
        return groom;
    }

    public void setGroom(String groom) {
        this.groom = groom;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getChance() {
        return chance;
    }

    public void setChance(String chance) {
        this.chance = chance;
    }
}
