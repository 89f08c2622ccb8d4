// Replacement for OkHttpUtils' AbsCallback.
package com.lzy.okhttputils.callback;

import android.support.annotation.Nullable;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    public void onBefore(BaseRequest request) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        if (e != null) e.printStackTrace();
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    protected void postProgress(final long current, final long total, final long speed) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            public void run() {
                downloadProgress(current, total, total > 0 ? current * 1f / total : 0, speed);
            }
        });
    }
}
