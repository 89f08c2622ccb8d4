// Stand-in for the Baidu location SDK (a device's location, not rebuilt): one location fix.
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private float radius;
    private String province, city, street, locationDescribe;

    public BDLocation(double latitude, double longitude, float radius, String province, String city, String street, String describe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.street = street;
        this.locationDescribe = describe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
