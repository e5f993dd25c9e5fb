/*
 * Holds one order as shown in an order list: identifiers, status codes and prices, all as text,
 * plus the list of its goods lines. No field is checked or derived. pay_price, express_price and
 * ticket_price are stored independently, so any relation between them is whatever the data says.
 * It shares its first fourteen text fields with OrderDetailsBean but lacks the totals, times,
 * store, express and address.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order in the order list. Status fields are codes as text.
 */
public class OrderBean implements Serializable {
    private String id;
    private String order_no;
    private String order_type;
    private String paytype;
    /**
     * Status values are codes held as strings, so tests must use equals on the text. A null code
     * means the setter was never called.
     */
    private String order_status;
    private String is_topay;
    private String pay_status;
    private String freight_status;
    private String receipt_status;
    private String evaluate_status;
    private String freight_is;
    private String express_price;
    private String ticket_price;
    /**
     * Money amounts as text; parse with BigDecimal before arithmetic. For example, "10.00" minus
     * "2.50" gives 7.50 exactly.
     */
    private String pay_price;
    /**
     * Lines are OrderGoodsBean, a shorter form than the OrderDetailsGoodsBean used by order
     * details: it has no goods_id or spec.
     */
    private List<OrderGoodsBean> goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getIs_topay() {
        return is_topay;
    }

    public void setIs_topay(String is_topay) {
        this.is_topay = is_topay;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getFreight_status() {
        return freight_status;
    }

    public void setFreight_status(String freight_status) {
        this.freight_status = freight_status;
    }

    public String getReceipt_status() {
        return receipt_status;
    }

    public void setReceipt_status(String receipt_status) {
        this.receipt_status = receipt_status;
    }

    public String getEvaluate_status() {
        return evaluate_status;
    }

    public void setEvaluate_status(String evaluate_status) {
        this.evaluate_status = evaluate_status;
    }

    public String getFreight_is() {
        return freight_is;
    }

    public void setFreight_is(String freight_is) {
        this.freight_is = freight_is;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public List<OrderGoodsBean> getGoods() {
        return goods;
    }

    /**
     * Keeps the given list reference; the bean serializes only if that list implementation is
     * Serializable.
     */
    public void setGoods(List<OrderGoodsBean> goods) {
        this.goods = goods;
    }
}
