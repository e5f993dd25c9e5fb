/*
 * Serializable holder for one order being created: goods type, item count, total, pay and express
 * prices, an error message, nested address, discount and ticket beans, and a list of
 * CreateOrderGoodsBean entries. Every field has a plain getter and setter with no checks, so each
 * one is null until it is set.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

public class CreateOrderBean implements Serializable {
    private String goods_type;
    /**
     * Counts and prices are Strings, not numbers, so any sum or comparison means parsing them
     * first and handling null or non-numeric text.
     */
    private String order_total_num;
    private String order_total_price;
    private String order_pay_price;
    private String express_price;
    private String error_msg;
    private AddressBean address;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * through getGoods_list.
     */
    private List<CreateOrderGoodsBean> goods_list;
    private DiscountBean discount;
    /**
     * is_topay is text too, not a boolean, so any check on it must compare strings.
     */
    private String is_topay;
    private TicketBean ticket;

    public TicketBean getTicket() {
        return ticket;
    }

    public void setTicket(TicketBean ticket) {
        this.ticket = ticket;
    }

    public String getIs_topay() {
        return is_topay;
    }

    public void setIs_topay(String is_topay) {
        this.is_topay = is_topay;
    }

    public DiscountBean getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountBean discount) {
        this.discount = discount;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getOrder_total_num() {
        return order_total_num;
    }

    public void setOrder_total_num(String order_total_num) {
        this.order_total_num = order_total_num;
    }

    public String getOrder_total_price() {
        return order_total_price;
    }

    public void setOrder_total_price(String order_total_price) {
        this.order_total_price = order_total_price;
    }

    public String getOrder_pay_price() {
        return order_pay_price;
    }

    public void setOrder_pay_price(String order_pay_price) {
        this.order_pay_price = order_pay_price;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<CreateOrderGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<CreateOrderGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }
}
