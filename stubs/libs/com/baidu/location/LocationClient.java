// Stand-in for the Baidu location SDK (the device's location is not rebuilt). On start() it reports, on the main
// thread, the fix given by the setting honeybee.location, as an emulator's mock location would:
// "latitude,longitude,province,city,street,description", again every scan span when that is 1000 ms or more.
// With no setting there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;
    private int scanSpan;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void start() {
        started = true;
        String setting = System.getProperty("honeybee.location");
        if (setting == null || setting.isEmpty()) return;
        String[] p = (setting + ",,,,,").split(",", -1);
        // The radius is fixed at 10 m, where the SDK reports the fix's accuracy.
        final BDLocation fix = new BDLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1]), 10f, p[2], p[3], p[4], p[5]);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
                if (scanSpan >= 1000) main.postDelayed(this, scanSpan);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
