/*
 * Collects app-wide settings in one static map through chained with… setters, and unlocks
 * getConfiguration once configure() sets CONFIG_READ to true. Until then getConfiguration throws a
 * RuntimeException, so setup has to run before any read through it. The single instance comes from
 * a lazily loaded holder class, and the map, Handler and interceptor list are static, so every
 * caller shares them.
 */
package com.alsania.app.net.configs;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

public class Configurator {
    //用于存储配置信息
    private static final HashMap<Object, Object> APP_CONFIGS = new HashMap<>();

    /**
     * Built with the no-argument constructor during class loading, so it binds to the Looper of
     * whichever thread first loads Configurator, and loading on a thread with no Looper throws.
     */
    private static final Handler HANDLER = new Handler();

    //初始化 将它加载到初始化配置中
    private static final ArrayList<Interceptor> INTERCEPTORS = new ArrayList<>();

    /**
     * Seeding CONFIG_READ as false is what lets checkConfiguration unbox it to boolean without a
     * null check.
     */
    private Configurator() {
        APP_CONFIGS.put(ConfigKeys.CONFIG_READ, false);
        APP_CONFIGS.put(ConfigKeys.HANDLER, HANDLER);
    }

    /**
     * Holder idiom: INSTANCE is built on the first call, and JVM class initialisation makes that
     * happen once across threads.
     */
    static Configurator getInstance() {
        return Holder.INSTANCE;
    }

    //用于获取配置
    final HashMap<Object, Object> getLatteConfigs() {
        // Hands out the live map itself, without the CONFIG_READ check, so entries can be read or
        // changed before configure().
        return APP_CONFIGS;
    }

    //完成初始化或完成配置
    public final void configure() {
        // Nothing is locked afterwards; with… calls made later still overwrite entries.
        APP_CONFIGS.put(ConfigKeys.CONFIG_READ, true);
    }

    //加载host
    public final Configurator withApiHost(String host) {
        APP_CONFIGS.put(ConfigKeys.API_HOST, host);
        return this;
    }

    //加载delayed
    public final Configurator withLoaderDelayed(long delayed) {
        // The long is stored boxed as a Long.
        APP_CONFIGS.put(ConfigKeys.LOADER_DELAYED, delayed);
        return this;
    }

    public final Configurator withInterceptor(Interceptor interceptor) {
        // Each call appends to one static list and re-stores that same list object, so
        // interceptors build up in call order and an interceptor passed twice is added twice.
        INTERCEPTORS.add(interceptor);
        APP_CONFIGS.put(ConfigKeys.INTERCEPTOR, INTERCEPTORS);
        return this;
    }

    public final Configurator withInterceptors(ArrayList<Interceptor> interceptors) {
        // addAll appends the given list in its order after earlier entries; a null argument throws
        // NullPointerException.
        INTERCEPTORS.addAll(interceptors);
        APP_CONFIGS.put(ConfigKeys.INTERCEPTOR, INTERCEPTORS);
        return this;
    }

    public final Configurator withWeChatAppId(String weChatAppId) {
        APP_CONFIGS.put(ConfigKeys.WE_CHAT_APP_ID, weChatAppId);
        return this;
    }

    public final Configurator withWeChatAppSecret(String weChatAppSecret) {
        APP_CONFIGS.put(ConfigKeys.WE_CHAT_APP_SECRET, weChatAppSecret);
        return this;
    }

    public final Configurator withActivity(Activity activity) {
        APP_CONFIGS.put(ConfigKeys.ACTIVITY, activity);
        return this;
    }

    public Configurator withJavascriptInterface(String name) {
        APP_CONFIGS.put(ConfigKeys.JAVASCRIPT_INTERFACE, name);
        return this;
    }

    public Configurator withWebHost(String host) {
        APP_CONFIGS.put(ConfigKeys.WEB_HOST, host);
        return this;
    }

    private void checkConfiguration() {
        final boolean isReady = (boolean) APP_CONFIGS.get(ConfigKeys.CONFIG_READ);
        if (!isReady) {
            throw new RuntimeException("Configuration is not ready,call configure");
        }
    }

    @SuppressWarnings("unchecked")
    final <T> T getConfiguration(Object key) {
        // A missing key returns null, and T is an unchecked cast, so a wrong type fails only where
        // the caller uses the value: reading LOADER_DELAYED, a Long, into a String throws
        // ClassCastException at that assignment.
        checkConfiguration();
        return (T) APP_CONFIGS.get(key);
    }

    private static class Holder {
        private static final Configurator INSTANCE = new Configurator();
    }
}
