// Stand-in for JPush's JPushInterface (cn.jiguang.sdk:jpush), a push service that Maven Central
// does not serve. Only the members the app calls, written from its callers: it keeps the alias and
// whether push is stopped, and logs each change. No messages are received.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static String alias;
    private static boolean stopped;

    /**
     * Binds the device to alias; sequence tells the calls apart in the log.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        Log.i(TAG, "setAlias " + sequence + ": " + alias + (stopped ? " (push stopped)" : ""));
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i(TAG, "deleteAlias " + sequence + ": " + alias);
        alias = null;
    }

    public static void resumePush(Context context) {
        stopped = false;
        Log.i(TAG, "resumePush, alias " + alias);
    }

    public static void stopPush(Context context) {
        stopped = true;
        Log.i(TAG, "stopPush, alias " + alias);
    }
}
