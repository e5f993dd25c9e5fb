/*
 * Plain Serializable holder for one income record, with every value kept as text and no parsing or
 * checks.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One income record: its note, time (Unix seconds as text) and amount.
 */
public class IncomeBean implements Serializable {
    private String memo;
    private String createtime;
    /**
     * Amount as text, so sums need parsing first. For example, new BigDecimal("1.50") adds exactly
     * where a double would round.
     */
    private String money;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
