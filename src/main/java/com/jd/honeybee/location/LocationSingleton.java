package com.jd.honeybee.location;

import com.baidu.location.BDLocation;

/**
 * Holds the most recent BDLocation for the process. getLocation returns null until setLocation has
 * been called.
 */
public class LocationSingleton {
    private static LocationSingleton instance = null;

    private LocationSingleton() {

    }

    /**
     * Creates the instance on first call. Two threads calling at once without synchronization
     * could each create one.
     */
    public static LocationSingleton getInstance() {
        if (instance == null) {
            instance = new LocationSingleton();
        }
        return instance;
    }
    private BDLocation bdLocation;

    /**
     * May be null.
     */
    public BDLocation getLocation() {
        return bdLocation;
    }

    /**
     * Replaces the stored location. Passing null clears it.
     */
    public void setLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }
}
