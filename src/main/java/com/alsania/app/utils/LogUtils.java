package com.alsania.app.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtils {

    private static final String TAG = "alsania";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
