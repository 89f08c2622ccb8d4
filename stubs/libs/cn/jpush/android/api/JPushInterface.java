// Stand-in for the JPush push service (not rebuilt): keeps the alias and the on/off state, and calls back.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String alias;
    public static boolean stopped;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        // Calls back at once with code 0; JPush answers later from its server.
        if (callback != null) callback.gotResult(0, alias, null);
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
