/*
 * Map coordinates as doubles; both read 0.0 until filled from outside, since there are no setters.
 */
package com.lp.recruiment.vo;

/**
 * 地图职位坐标
 */
public class Info {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
