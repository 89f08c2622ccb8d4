/*
 * Shows the splash layout for two seconds, then opens the main screen and closes itself.
 */
package com.jd.honeybee.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.ActivityUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @Override
    public int setLayoutId() {
        return R.layout.activity_splash;
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initData() {

        // A one-shot handler message delayed by 2000 ms does the navigation; the isFinishing check
        // skips it if the splash was already closed, e.g. by Back.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isFinishing()) return;
                ActivityUtils.startActivity(MainActivity.class);
                finish();
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }
}
