// Replacement for the old OkHttpUtils (com.lzy.okhttputils), which no registry serves: the GET download the app calls.
package com.lzy.okhttputils;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler DELIVERY = new Handler(Looper.getMainLooper());

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static Handler getDelivery() {
        return DELIVERY;
    }
}
