// Replacement for OkHttpUtils' BaseRequest: runs the call and hands the parsed result to the callback on the main thread.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * isFromCache is always false because nothing is read from or written to a cache. The library
     * can answer from its cache under its cache modes.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Request request = new Request.Builder().url(url).tag(tag).build();
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    public void run() {
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final T result = callback.parseNetworkResponse(response);
                    post(new Runnable() {
                        public void run() {
                            callback.onResponse(false, result, request, response);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        public void run() {
                            callback.onError(false, call, response, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void post(Runnable r) {
        OkHttpUtils.getDelivery().post(r);
    }
}
