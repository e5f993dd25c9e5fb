/*
 * Carries every value as text, including prices, counts and times, so callers parse before any
 * arithmetic. No field is checked or defaulted, so each may be null.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A goods item on the home page. Times are Unix seconds and counts are text.
 */
public class GoodsBean implements Serializable {
    private String goods_id;
    private String goods_name;
    /**
     * goods_price is text; adding prices with BigDecimal makes "0.10" + "0.20" give 0.30 exactly.
     */
    private String goods_price;
    private String images;
    private String vediofile;
    private String store_id;
    /**
     * Status and type codes are text: compare them with equals, since == tests identity, not
     * content.
     */
    private String goods_status;
    private String goods_type;
    /**
     * limit_num and stock_num are text counts, and as strings "10" sorts before "9", so parse them
     * before comparing.
     */
    private String limit_num;
    /**
     * Unix seconds: multiply as a long, since 1700000000 * 1000 overflows int but 1700000000L *
     * 1000 gives 1700000000000 milliseconds.
     */
    private String expiretime;
    private String stock_num;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVediofile() {
        return vediofile;
    }

    public void setVediofile(String vediofile) {
        this.vediofile = vediofile;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }
}
