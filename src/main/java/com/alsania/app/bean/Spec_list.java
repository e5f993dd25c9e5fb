package com.alsania.app.bean;

import java.io.Serializable;

/**
 * One spec combination: spec_sku_id is the item ids joined by "_".
 */
public class Spec_list implements Serializable {
    private String spec_sku_id;
    private SpecForm form;

    public String getSpec_sku_id() {
        return spec_sku_id;
    }

    public void setSpec_sku_id(String spec_sku_id) {
        this.spec_sku_id = spec_sku_id;
    }

    public SpecForm getForm() {
        return form;
    }

    public void setForm(SpecForm form) {
        this.form = form;
    }
}
