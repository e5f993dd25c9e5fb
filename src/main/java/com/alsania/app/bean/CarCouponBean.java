package com.alsania.app.bean;

import java.io.Serializable;

/**
 * The coupon tiers for the cart total: now, the one already reached, and next, the one above it.
 */
public class CarCouponBean implements Serializable {
    private CouponBean now;
    private CouponBean next;

    public CouponBean getNow() {
        return now;
    }

    public void setNow(CouponBean now) {
        this.now = now;
    }

    public CouponBean getNext() {
        return next;
    }

    public void setNext(CouponBean next) {
        this.next = next;
    }

    /**
     * A coupon tier: spend full, save reduction.
     */
    public static class CouponBean implements Serializable {
        private String full;
        private String reduction;

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getReduction() {
            return reduction;
        }

        public void setReduction(String reduction) {
            this.reduction = reduction;
        }
    }
}
