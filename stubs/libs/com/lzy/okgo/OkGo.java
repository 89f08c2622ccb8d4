// Replacement for OkGo 3 (com.lzy.okgo), which no registry serves: the members the app calls, over OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final Map<Object, List<Call>> calls = new HashMap<>();
    private OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    /**
     * The Application is ignored here, while the library keeps it for its own setup.
     */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** Remembers a running call under its tag, so that cancelTag can stop it. */
    public synchronized void track(Object tag, Call call, boolean running) {
        if (tag == null) return;
        List<Call> list = calls.get(tag);
        if (running) {
            if (list == null) calls.put(tag, list = new ArrayList<>());
            list.add(call);
        } else if (list != null) {
            list.remove(call);
            if (list.isEmpty()) calls.remove(tag);
        }
    }

    public synchronized void cancelTag(Object tag) {
        List<Call> list = calls.remove(tag);
        if (list != null) for (Call call : list) call.cancel();
    }
}
