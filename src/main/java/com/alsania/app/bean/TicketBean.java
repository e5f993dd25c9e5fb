/*
 * Plain serializable holder for a coupon's two amounts, kept as strings exactly as given. Its
 * getters and setters read and write them with no checks or parsing.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A coupon: spend full, save reduction.
 */
public class TicketBean implements Serializable {
    private String full;
    private String reduction;

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getReduction() {
        return reduction;
    }

    public void setReduction(String reduction) {
        this.reduction = reduction;
    }
}
