/*
 * Sets up the process-wide services when the app starts: it restores the saved session cookie,
 * builds one OkHttp client around SessionInterceptor, and hands that same client to OkGo and to
 * Glide. Because both share the client, API calls and image loads get the same host rewrite and
 * the same Cookie header. SessionInterceptor reads and writes the static cookie on every call. The
 * value LoginActivity later saves is therefore whatever the last response set.
 */
package com.jd.honeybee;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.jd.honeybee.util.UserController;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.io.InputStream;

import cn.jpush.android.api.JPushInterface;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class App extends Application {
    /** The session cookie: sent with every request, taken from the server's Set-Cookie. */
    public static String cookie = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // The cookie is restored before the client is built, so the very first request after
        // launch already carries the saved session.
        cookie = UserController.getInstance().getCookie();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SessionInterceptor()).build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        // Replacing Glide's URL loader with one backed by this client sends avatar and picture
        // downloads through the interceptor too.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        SDKInitializer.initialize(this);
        JPushInterface.init(this);
    }

    /**
     * Points the backend's placeholder hosts at the server the setting honeybee.server names (such as
     * http://127.0.0.1:8080); without it the URLs stay as written.
     */
    private static class SessionInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("honeybee.server");
            // A missing or unparsable setting gives a null target, and the URL is then left alone.
            HttpUrl target = server == null ? null : HttpUrl.parse(server);
            Request.Builder builder = request.newBuilder();
            if (target != null && request.url().host().endsWith(".example")) {
                // Only scheme, host and port change, while path and query stay. For example, with
                // the setting pointing at port 8080 on a local host, a request to a ".example"
                // host goes there with the same path.
                builder.url(request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build());
            }
            // header() replaces any Cookie already on the request, and an empty cookie sends none
            // at all.
            if (!TextUtils.isEmpty(cookie)) builder.header("Cookie", cookie);
            Response response = chain.proceed(builder.build());
            String setCookie = response.header("Set-Cookie");
            // Only the name=value part before the first ';' is kept, so "JSESSIONID=abc; Path=/;
            // HttpOnly" is stored as "JSESSIONID=abc". A response without Set-Cookie leaves the
            // current cookie unchanged.
            if (setCookie != null) cookie = setCookie.split(";")[0];
            return response;
        }
    }
}
