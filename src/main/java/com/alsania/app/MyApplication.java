package com.alsania.app;

import android.app.Activity;
import android.app.Application;

import com.alsania.app.db.DBSharedPreferences;
import com.alsania.app.db.DbContants;
import com.alsania.app.db.SQLHelper;
import com.alsania.app.net.configs.AppContext;
import com.alsania.app.net.configs.ConfigKeys;
import com.alsania.app.net.configs.NetApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app's shared parts: preferences, the Configurator (API host from the system property
 * "api.host", else NetApi.BASE_URL, and the token header for that host), the search history
 * database and the WeChat API. Keeps the open activities so they can be finished together.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static final List<Activity> activities = new ArrayList<>();
    public static IWXAPI iwxapi;
    private SQLHelper sqlHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DBSharedPreferences.getPreferences().init(this);
        AppContext.init(this)
                .withApiHost(System.getProperty("api.host", NetApi.BASE_URL))
                // Every request to the API host carries the stored login token as a header.
                .withInterceptor(chain -> chain.proceed(chain.request().url().toString()
                        .startsWith(AppContext.getConfiguration(ConfigKeys.API_HOST))
                        ? chain.request().newBuilder()
                        .header("token", DBSharedPreferences.getPreferences().getResultString("token", ""))
                        .build() : chain.request()))
                .configure();
        iwxapi = WXAPIFactory.createWXAPI(this, DbContants.WX_APP_ID, true);
        iwxapi.registerApp(DbContants.WX_APP_ID);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SQLHelper(this);
        }
        return sqlHelper;
    }

    public static void addActivities(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static void exit() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
