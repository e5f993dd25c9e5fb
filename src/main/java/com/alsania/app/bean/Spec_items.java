package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One value of a spec group. choose is the local selection, never sent by the server.
 */
public class Spec_items implements Serializable {
    private String item_id;
    private String spec_value;
    private boolean choose;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
