package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A recharge amount offered on the recharge screen.
 */
public class RechargeMoneyBean implements Serializable {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
