/*
 * Plain holder whose fields stay null until set, so an absent goods_list should be read as empty.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cart: its goods and the totals worked out by the server. Amounts are text.
 */
public class CarBean implements Serializable {
    private List<CarGoodsBean> goods_list;
    /**
     * Both prices are text, so totals or comparisons need parsing first, e.g. with BigDecimal to
     * keep cents exact.
     */
    private String order_total_price;
    private String express_price;

    public List<CarGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<CarGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getOrder_total_price() {
        return order_total_price;
    }

    public void setOrder_total_price(String order_total_price) {
        this.order_total_price = order_total_price;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }
}
