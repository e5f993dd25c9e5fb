/*
 * Holds the details of one goods item as a plain Serializable data carrier. Every value is kept as
 * text except spec, which is a list of SpecBean. Nothing is checked or converted on the way in or
 * out. Fields start as null and stay null until their setter is called, so readers must handle
 * null.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods details. spec_type "1" is a single spec (spec holds it), "2" is multi-spec. Times are Unix
 * seconds.
 */
public class GoodsDetailsBean implements Serializable {
    private String goods_name;
    private String goods_type;
    private String spec_type;
    private String images;
    private String vediofile;
    private String content;
    /**
     * expiretime, picktime and expectime are Unix seconds stored as text. To build a
     * java.util.Date, a caller parses with Long.parseLong and multiplies by 1000, so "60" becomes
     * 60000 milliseconds.
     */
    private String expiretime;
    private String picktime;
    private String expectime;
    /**
     * Stock count as text. Integer.parseInt on it throws NumberFormatException for an empty or
     * non-numeric value, so callers that parse it must guard for that.
     */
    private String stock_num;
    private String store_id;
    private List<SpecBean> spec;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getSpec_type() {
        return spec_type;
    }

    public void setSpec_type(String spec_type) {
        this.spec_type = spec_type;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public String getPicktime() {
        return picktime;
    }

    public void setPicktime(String picktime) {
        this.picktime = picktime;
    }

    public String getExpectime() {
        return expectime;
    }

    public void setExpectime(String expectime) {
        this.expectime = expectime;
    }

    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public List<SpecBean> getSpec() {
        return spec;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getSpec. Java serialization of this bean only succeeds if that list instance is Serializable
     * too.
     */
    public void setSpec(List<SpecBean> spec) {
        this.spec = spec;
    }
}
