package com.alsania.app.db;

import android.content.Context;
import android.content.SharedPreferences;

public class DBSharedPreferences {

    private static DBSharedPreferences preferences;

    /**
     * Creates the single shared instance on first use. Synchronized so that two threads cannot
     * each create one.
     */
    public static synchronized DBSharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = new DBSharedPreferences();
        }
        return preferences;
    }

    private SharedPreferences sp;

    /**
     * 初始化SharedPreferences
     *
     * @param context : Context
     * @return DBSharedPreferences
     */
    public DBSharedPreferences init(Context context) {
        // init must run before any save or get call; otherwise sp is null and those calls throw.
        // Later calls keep the file opened by the first Context.
        if (sp == null) {
            sp = context.getSharedPreferences("alsania_userinfo", Context.MODE_PRIVATE);
        }
        // Returns the static instance, so calls can chain as getPreferences().init(context).
        return preferences;
    }

    /**
     * 保存String类型的缓存数据
     *
     * @param key   : String
     * @param value : String
     */
    public void saveResultString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value is stored as "", so a later read returns "" rather than the caller's
        // default.
        editor.putString(key, (value == null ? "" : value).toString());
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 取出String类型的缓存数据
     *
     * @param key       : String
     * @param defaValue : String
     * @return String
     */
    public String getResultString(String key, String defaValue) {

        // defaValue must not be null, because calling toString() on it throws.
        return sp.getString(key, defaValue.toString());
    }

    /**
     * 保存int类型的缓存数据
     *
     * @param key   : String
     * @param value : int
     */
    public void saveResultInt(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 取出int类型的缓存数据
     *
     * @param key
     * @param defaValue
     * @return int
     */
    public int getResultInt(String key, int defaValue) {
        return sp.getInt(key, defaValue);
    }

    /**
     * 保存float类型的缓存数据
     *
     * @param key   : String
     * @param value : Float
     */
    public void saveResultFloat(String key, Float value) {
        SharedPreferences.Editor editor = sp.edit();
        // value is unboxed here, so a null Float throws NullPointerException. The same holds for
        // the Float and Boolean getters and setters.
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 取出float类型的缓存数据
     *
     * @param key       : String
     * @param defaValue : Float
     * @return Float
     */
    public Float getResultFloat(String key, Float defaValue) {
        return sp.getFloat(key, defaValue);
    }

    /**
     * 保存boolean类型的缓存数据
     *
     * @param key   : String
     * @param value : Boolean
     */
    public void saveResultBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 取出boolean类型的缓存数据
     *
     * @param key
     * @param defaValue
     * @return boolean
     */
    public Boolean getResultBoolean(String key, Boolean defaValue) {
        return sp.getBoolean(key, defaValue);
    }

    /**
     * 清空所有缓存的数据
     */
    public void clear() {
        // Removes every key in the alsania_userinfo file, not only one type.
        sp.edit().clear().commit();
    }
}
