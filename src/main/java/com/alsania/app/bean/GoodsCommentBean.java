/*
 * One comment held as text fields, including the score, the reply flag and the picture list;
 * nothing is parsed or range-checked here.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A comment on a goods item. product_score is "1" to "5"; pics is comma-separated.
 */
public class GoodsCommentBean implements Serializable {
    private String avatar;
    private String nickname;
    private String comment;
    private String add_time;
    /**
     * Integer.parseInt("4") gives 4; this class does not catch a value outside 1 to 5 or a
     * non-number.
     */
    private String product_score;
    /**
     * is_reply is text and compared as a string; merchant_reply_content may be null when unset.
     */
    private String is_reply;
    private String merchant_reply_content;
    /**
     * Splitting on "," gives the picture URLs, e.g. "a.jpg,b.jpg" yields two, while an empty
     * string yields one empty element.
     */
    private String pics;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getProduct_score() {
        return product_score;
    }

    public void setProduct_score(String product_score) {
        this.product_score = product_score;
    }

    public String getIs_reply() {
        return is_reply;
    }

    public void setIs_reply(String is_reply) {
        this.is_reply = is_reply;
    }

    public String getMerchant_reply_content() {
        return merchant_reply_content;
    }

    public void setMerchant_reply_content(String merchant_reply_content) {
        this.merchant_reply_content = merchant_reply_content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
