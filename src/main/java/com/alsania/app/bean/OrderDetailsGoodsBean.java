/*
 * Holds one goods line of an order's details as text values plus the SpecBean it was bought with.
 * It adds goods_id and spec to the fields of OrderGoodsBean.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One goods line of an order's details. spec is the bought spec.
 */
public class OrderDetailsGoodsBean implements Serializable {
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_attr;
    private String images;
    /**
     * Quantity as text. A line total takes new BigDecimal(goods_price).multiply(new
     * BigDecimal(total_num)), so "2.50" times "3" gives 7.50.
     */
    private String total_num;
    /**
     * Written with this bean when serialized; SpecBean is Serializable, so that works. It is null
     * if never set.
     */
    private SpecBean spec;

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

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }
}
