/*
 * A favourite row with plain text fields only; nothing is parsed or checked.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A favourite goods item. images is a comma-separated list of URLs.
 */
public class CollectGoodsBean implements Serializable {
    private String goods_id;
    private String goods_name;
    private String goods_price;
    /**
     * Splitting on "," gives the URLs, e.g. "a.jpg,b.jpg" yields two, while an empty string yields
     * one empty element rather than none.
     */
    private String images;
    /**
     * vediofile is text like the rest and may be null.
     */
    private String vediofile;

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
}
