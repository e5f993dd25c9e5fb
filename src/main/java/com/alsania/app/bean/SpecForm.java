/*
 * Carries the price and stock of one combination as text. It is what Spec_list.getForm returns,
 * and its three fields match those of SpecBean minus spec_sku_id.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * Price and stock of one spec combination.
 */
public class SpecForm implements Serializable {
    private String goods_price;
    private String line_price;
    /**
     * Stock as text. Parse it with Integer.parseInt before comparing it against a wanted quantity;
     * an empty string throws NumberFormatException.
     */
    private String stock_num;

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getLine_price() {
        return line_price;
    }

    public void setLine_price(String line_price) {
        this.line_price = line_price;
    }

    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }
}
