/*
 * Plain Serializable carrier for one goods item in a list, with eight text values and no logic. It
 * shares goods_name, goods_type, images, vediofile and expiretime with GoodsDetailsBean, and adds
 * goods_id, goods_price and limit_num.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A goods item in search, category and cart-recommendation lists.
 */
public class SearchGoodsBean implements Serializable {
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_type;
    private String images;
    private String vediofile;
    /**
     * Purchase limit as text, so parse it before comparing; as strings, "10" sorts before "9".
     */
    private String limit_num;
    /**
     * Seconds as text, like the times in GoodsDetailsBean, so Long.parseLong is needed before
     * comparing.
     */
    private String expiretime;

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

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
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
}
