/*
 * Serializable holder that groups a GoodsDetailsBean, a GoodsSpecBean, a list of
 * GoodsDetailsLabelBean labels and two text values, commentnum and is_che, each with a plain
 * getter and setter.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

public class ResultGoodsDetailsBean implements Serializable {

    /**
     * commentnum is a String, so using it as a count needs parsing and a check for null or
     * non-numeric text.
     */
    private String commentnum;
    private List<GoodsDetailsLabelBean> label;
    private String is_che;
    private GoodsDetailsBean detail;
    /**
     * This field uses camel case, specData, while the others are lower case or use underscores.
     */
    private GoodsSpecBean specData;

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public List<GoodsDetailsLabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<GoodsDetailsLabelBean> label) {
        this.label = label;
    }

    public String getIs_che() {
        return is_che;
    }

    public void setIs_che(String is_che) {
        this.is_che = is_che;
    }

    public GoodsDetailsBean getDetail() {
        return detail;
    }

    public void setDetail(GoodsDetailsBean detail) {
        this.detail = detail;
    }

    public GoodsSpecBean getSpecData() {
        return specData;
    }

    public void setSpecData(GoodsSpecBean specData) {
        this.specData = specData;
    }
}
