/*
 * Opens a server page in an embedded WebView under a title bar; callers pass the title and the
 * relative path through actionStart.
 */
package com.jd.honeybee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.widget.TitleBar;

import butterknife.BindView;

/**
 * 网页；path 相对于服务器，如 nodeDetail.html?nodeId=about
 */
public class WebviewActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.webView)
    WebView webView;

    public static void actionStart(Context context, String title, String path) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        titlebar.setTitleText(getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The base comes from the "honeybee.server" system property when it is set, so path
        // "a.html" loads base + "/a.html". A path that starts with a slash would give a double
        // slash.
        webView.loadUrl(System.getProperty("honeybee.server", "https://www.honeybee.example") + "/" + getIntent().getStringExtra("path"));
    }
}
