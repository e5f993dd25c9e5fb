package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One goods comment as sent to api/order/oder_reply (the list goes out as JSON in "data"), in the
 * same keys as a GoodsCommentBean: goods_id, product_score, comment and pics (comma-separated).
 */
public class ReqCommentBean implements Serializable {
    private String goods_id;
    private int product_score;
    private String comment;
    private String pics;

    public ReqCommentBean(String goods_id, int product_score, String comment, String pics) {
        this.goods_id = goods_id;
        this.product_score = product_score;
        this.comment = comment;
        this.pics = pics;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getProduct_score() {
        return product_score;
    }

    public String getComment() {
        return comment;
    }

    public String getPics() {
        return pics;
    }
}
