package com.alsania.app.bean.wx;

import java.io.Serializable;

/**
 * The WeChat user info posted after a WeChat login; callers read openid directly.
 */
public class WXUserInfo implements Serializable {
    public String openid;
}
