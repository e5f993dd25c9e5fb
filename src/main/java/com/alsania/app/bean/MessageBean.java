/*
 * Holds one message as five text values with plain getters and setters. Nothing is parsed, so
 * interpreting type and createtime is left to the reader.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A message. type "1" is about the order order_id; otherwise content is shown. createtime is Unix
 * seconds as text.
 */
public class MessageBean implements Serializable {
    private String title;
    private String createtime;
    /**
     * Compared as text, so a caller testing for the order case needs "1".equals(type), which also
     * copes with a null type; == would compare references instead.
     */
    private String type;
    private String order_id;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
