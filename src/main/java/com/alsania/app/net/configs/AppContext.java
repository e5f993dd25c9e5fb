package com.alsania.app.net.configs;

import android.content.Context;

/**
 * Entry to the Configurator: init stores the application context and hands the Configurator on
 * for chaining; the getters read what was configured.
 */
public final class AppContext {

    public static Configurator init(Context context) {
        Configurator.getInstance().getLatteConfigs()
                .put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        return Configurator.getInstance();
    }

    public static <T> T getConfiguration(Object key) {
        return Configurator.getInstance().getConfiguration(key);
    }

    public static Context getApplicationContext() {
        return getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
    }
}
