/*
 * Holds a store id and name as text. Both are null until set, and nothing here checks them.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * The store that serves the chosen city.
 */
public class StoreBean implements Serializable {
    /**
     * Same text form as GoodsDetailsBean.store_id, so the two can be compared with equals.
     */
    private String store_id;
    private String name;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
