// Replacement for AndroidUtilCode's BarUtils (the version with setStatusBarColor(Activity, int, int)).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public final class BarUtils {
    private static final String TAG_OFFSET = "TAG_OFFSET";

    public static int getStatusBarHeight() {
        int id = Utils.getApp().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : Utils.getApp().getResources().getDimensionPixelSize(id);
    }

    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (TAG_OFFSET.equals(view.getTag())) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin += getStatusBarHeight();
        view.setLayoutParams(lp);
        view.setTag(TAG_OFFSET);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        int a = 255 - alpha;
        int tinted = Color.argb(255, Color.red(color) * a / 255, Color.green(color) * a / 255, Color.blue(color) * a / 255);
        activity.getWindow().setStatusBarColor(tinted);
    }
}
