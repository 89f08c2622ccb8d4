package com.jd.honeybee;

import com.jd.honeybee.ui.activity.MainActivity;
import com.jd.honeybee.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: the app from its launcher activity under Robolectric, against the backend replacement; prints what the
 * main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends Phone {
    @Test
    public void start() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        // Advances the main looper two seconds so the splash screen's delayed start of the main
        // screen runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = follow(MainActivity.class);
        settle();
        System.out.println("Main screen shows: " + texts(main.getWindow().getDecorView()));
    }
}
