/*
 * Serializable wrapper holding one WXSignBean in a field named sign, null until set.
 */
package com.alsania.app.bean.wx;

import java.io.Serializable;

public class WXPayData implements Serializable {

    private WXSignBean sign;

    public WXSignBean getSign() {
        return sign;
    }

    public void setSign(WXSignBean sign) {
        this.sign = sign;
    }
}
