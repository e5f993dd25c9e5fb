/*
 * Serializable wrapper that holds a single OrderDetailsBean in a field named order, null until
 * set.
 */
package com.alsania.app.bean;

import java.io.Serializable;

public class OrderDetailsResult implements Serializable {

    private OrderDetailsBean order;


    public OrderDetailsBean getOrder() {
        return order;
    }

    public void setOrder(OrderDetailsBean order) {
        this.order = order;
    }
}
