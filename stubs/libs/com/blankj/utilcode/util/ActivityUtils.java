// Replacement for AndroidUtilCode's ActivityUtils: starts from the activity on top, else from the application.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtils {
    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(Utils.getApp(), cls));
    }

    public static void startActivity(Intent intent) {
        Context context = Utils.ACTIVITIES.isEmpty() ? Utils.getApp() : Utils.ACTIVITIES.getLast();
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
