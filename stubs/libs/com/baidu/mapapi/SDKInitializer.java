// Stand-in for the Baidu map SDK's initialiser (the map renderer is not rebuilt).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing here; the SDK loads its map engine.
     */
    public static void initialize(Context context) {
    }
}
