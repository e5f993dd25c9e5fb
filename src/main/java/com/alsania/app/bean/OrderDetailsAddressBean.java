/*
 * Carries an order's delivery address: four text values plus an area object of the nested type
 * AddressBean.AreaBean.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * The delivery address of an order.
 */
public class OrderDetailsAddressBean implements Serializable {
    private String name;
    private String phone;
    /**
     * Flag as text, not boolean, so compare it with equals.
     */
    private String is_default;
    /**
     * Java serialization of this bean also writes area, so AddressBean.AreaBean has to be
     * Serializable or writeObject throws NotSerializableException.
     */
    private AddressBean.AreaBean area;
    private String detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public AddressBean.AreaBean getArea() {
        return area;
    }

    public void setArea(AddressBean.AreaBean area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
