package com.alsania.app.bean.alipay;

import java.io.Serializable;

/**
 * The signed Alipay order string handed to PayTask.
 */
public class AplipaySignBean implements Serializable {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
