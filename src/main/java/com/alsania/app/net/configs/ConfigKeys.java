/*
 * Keys for Configurator's shared settings map; CONFIG_READ flags whether configure() has run.
 */
package com.alsania.app.net.configs;

public enum ConfigKeys {
    API_HOST,
    APPLICATION_CONTEXT,
    CONFIG_READ, ICON,
    LOADER_DELAYED,//delay
    INTERCEPTOR,
    WE_CHAT_APP_ID,
    WE_CHAT_APP_SECRET,
    ACTIVITY,
    HANDLER,
    JAVASCRIPT_INTERFACE,
    WEB_HOST
}
