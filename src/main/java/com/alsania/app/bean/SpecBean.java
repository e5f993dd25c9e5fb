/*
 * Holds the price and stock of one spec as text, keyed by spec_sku_id. Its price and stock fields
 * match those of SpecForm.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A single spec of a goods item (or the spec an order line was bought with).
 */
public class SpecBean implements Serializable {
    private String spec_sku_id;
    private String goods_price;
    /**
     * Both prices are independent text. Compare them with new BigDecimal, because "9.9" against
     * "10" compares wrongly as strings.
     */
    private String line_price;
    private String stock_num;

    public String getSpec_sku_id() {
        return spec_sku_id;
    }

    public void setSpec_sku_id(String spec_sku_id) {
        this.spec_sku_id = spec_sku_id;
    }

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
