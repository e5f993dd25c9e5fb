/*
 * Plain Serializable holder for an after-sale request, with all five values as text and no
 * parsing.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * An after-sale request. coent is the reason text; order_img is comma-separated; status "2"
 * handling, "3" done, "4" cancelled.
 */
public class SaleAfterBean implements Serializable {
    private String coent;
    private String order_type;
    /**
     * Status as text, so compare with equals. For example, "3".equals(status) tests for done and
     * is false for null.
     */
    private String status;
    private String reply;
    /**
     * Images in one string. String.split(",") on "a,b" gives two entries, while an empty string
     * gives one empty entry.
     */
    private String order_img;

    public String getCoent() {
        return coent;
    }

    public void setCoent(String coent) {
        this.coent = coent;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getOrder_img() {
        return order_img;
    }

    public void setOrder_img(String order_img) {
        this.order_img = order_img;
    }
}
