/*
 * One preview line, in which gold is the only numeric field. Its nested spec carries line_price
 * where the cart's spec carries stock_num, so the two GoodsSkuBean classes are not
 * interchangeable.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One goods line of the order preview. gold is the lowest queue-jump bid in coins.
 */
public class CreateOrderGoodsBean implements Serializable {
    private String goods_name;
    private String goods_price;
    private String images;
    private String spec_type;
    /**
     * No subtotal is stored: it comes from goods_price times total_num after parsing, e.g. "12.50"
     * × "2" = 25.00.
     */
    private String total_num;
    /**
     * A primitive int, so an unset value reads as 0, never null.
     */
    private int gold;
    private GoodsSkuBean goods_sku;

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

    public String getSpec_type() {
        return spec_type;
    }

    public void setSpec_type(String spec_type) {
        this.spec_type = spec_type;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public GoodsSkuBean getGoods_sku() {
        return goods_sku;
    }

    public void setGoods_sku(GoodsSkuBean goods_sku) {
        this.goods_sku = goods_sku;
    }

    /**
     * The chosen spec of an order line.
     */
    public static class GoodsSkuBean implements Serializable {
        /**
         * Serializable, so the preview line can be serialized whole.
         */
        private String goods_attr;
        /**
         * line_price is text, held apart from the line's goods_price; parse it before comparing
         * the two.
         */
        private String line_price;

        public String getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(String goods_attr) {
            this.goods_attr = goods_attr;
        }

        public String getLine_price() {
            return line_price;
        }

        public void setLine_price(String line_price) {
            this.line_price = line_price;
        }
    }
}
