/*
 * A spec group name with its Spec_items list. Each item carries its own choose flag, so selection
 * state lives inside the list held here.
 */
package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A spec group (e.g. colour) and its values.
 */
public class Spec_attr implements Serializable {
    private String group_name;
    private List<Spec_items> spec_items;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<Spec_items> getSpec_items() {
        return spec_items;
    }

    /**
     * Stores the reference, so toggling choose on an item changes what getSpec_items later
     * returns.
     */
    public void setSpec_items(List<Spec_items> spec_items) {
        this.spec_items = spec_items;
    }
}
