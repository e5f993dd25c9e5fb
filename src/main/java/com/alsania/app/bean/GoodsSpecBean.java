package com.alsania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The specs of a multi-spec goods item: the groups to choose from and every combination.
 */
public class GoodsSpecBean implements Serializable {
    private List<Spec_attr> spec_attr;
    private List<Spec_list> spec_list;

    public List<Spec_attr> getSpec_attr() {
        return spec_attr;
    }

    public void setSpec_attr(List<Spec_attr> spec_attr) {
        this.spec_attr = spec_attr;
    }

    public List<Spec_list> getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(List<Spec_list> spec_list) {
        this.spec_list = spec_list;
    }
}
