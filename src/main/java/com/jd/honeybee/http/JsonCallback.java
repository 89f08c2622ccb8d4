/*
 * Turns each response body into T with Gson. T is found through reflection on the concrete
 * callback class, so it must be a subclass, usually anonymous, that names T in its superclass.
 */
package com.jd.honeybee.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the whole body with Gson into the type argument the subclass gives.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The loop climbs to the first parameterized superclass. For new
        // DialogCallback<BaseBean<String>>(this){} that is DialogCallback<BaseBean<String>>, so
        // BaseBean<String> is the target type.
        Type type = getClass().getGenericSuperclass();
        Class<?> c = getClass();
        while (!(type instanceof ParameterizedType)) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        // The body can be read only once, and here it is read in full.
        String body = response.body().string();
        // An empty body is reported as an IOException naming the HTTP status, not parsed into
        // null.
        if (TextUtils.isEmpty(body)) throw new IOException("HTTP " + response.code() + " with an empty body");
        return new Gson().fromJson(body, ((ParameterizedType) type).getActualTypeArguments()[0]);
    }

    @Override
    public void onSuccess(Response<T> response) {
    }
}
