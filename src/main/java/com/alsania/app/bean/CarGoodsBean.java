/*
 * One cart line held as text fields, plus its spec and a local tick. Because the class is
 * Serializable, choose is written along with the rest.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One cart line. choose is the local tick, never sent by the server.
 */
public class CarGoodsBean implements Serializable {
    private String id;
    private String goods_name;
    /**
     * goods_price is text; a line's cost is price times count after parsing, e.g. "12.50" × 3 =
     * 37.50.
     */
    private String goods_price;
    private String images;
    private String goods_status;
    private String state;
    private String store_id;
    /**
     * total_num is text: Integer.parseInt turns "3" into 3 but throws NumberFormatException on
     * null or empty values.
     */
    private String total_num;
    private GoodsSkuBean goods_sku;
    /**
     * A primitive boolean defaults to false, so every freshly built line starts unticked.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public GoodsSkuBean getGoods_sku() {
        return goods_sku;
    }

    public void setGoods_sku(GoodsSkuBean goods_sku) {
        this.goods_sku = goods_sku;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * The chosen spec of a cart line.
     */
    public static class GoodsSkuBean implements Serializable {
        /**
         * Serializable, so the enclosing line can be serialized together with its spec.
         */
        private String goods_attr;
        /**
         * stock_num is text, and as strings "10" sorts before "5", so parse both it and total_num
         * before any stock check.
         */
        private String stock_num;

        public String getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(String goods_attr) {
            this.goods_attr = goods_attr;
        }

        public String getStock_num() {
            return stock_num;
        }

        public void setStock_num(String stock_num) {
            this.stock_num = stock_num;
        }
    }
}
