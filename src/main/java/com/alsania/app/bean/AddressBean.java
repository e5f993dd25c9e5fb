/*
 * Plain getters and setters with no checks, so any field, area included, can be null.
 */
package com.alsania.app.bean;

import java.io.Serializable;

/**
 * A delivery address. Serializable, so it can travel as the "address" Intent extra.
 */
public class AddressBean implements Serializable {
    private String address_id;
    private String name;
    private String phone;
    /**
     * Read through a null check, since getArea().getCity() throws NullPointerException when area
     * is unset.
     */
    private AreaBean area;
    /**
     * A full address line needs detail joined after area's province, city and region names.
     */
    private String detail;
    /**
     * Text, not boolean, so callers compare the string value.
     */
    private String isdefault;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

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

    public AreaBean getArea() {
        return area;
    }

    public void setArea(AreaBean area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    /**
     * Province, city and region names of an address.
     */
    public static class AreaBean implements Serializable {
        /**
         * AreaBean must be Serializable too: writing an AddressBean writes area, and a
         * non-serializable field value would raise NotSerializableException.
         */
        private String province;
        private String city;
        private String region;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }
}
