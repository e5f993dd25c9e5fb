/*
 * Shared String constants grouped as the DB_ names such as is_login, token and uid, a cookie name,
 * WX_APP_ID and WX_SECRET, and store_id and store_name.
 */
package com.alsania.app.db;

public class DbContants {

    public static final String DB_LOGIN = "is_login";
    public static final String DB_LOGIN_TYPE = "login_type";
    public static final String DB_MOBILE = "mobile";
    public static final String DB_TOKEN = "token";
    public static final String DB_HEAD = "head";
    public static final String DB_UID = "uid";
    public static final String DB_NICKNAME = "nickname";
    public static final String DB_OPENID = "openid";

    public static final String COOKIE = "cookie";

    public static final String WX_APP_ID= "YOUR_WX_APP_ID";
    public static final String WX_SECRET = "YOUR_WX_SECRET";

    public static final String STORE_ID = "store_id";
    public static final String STORE_NAME = "store_name";

}
