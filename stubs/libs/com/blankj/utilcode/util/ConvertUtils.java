// Replacement for AndroidUtilCode's ConvertUtils.
package com.blankj.utilcode.util;

public final class ConvertUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Utils.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
