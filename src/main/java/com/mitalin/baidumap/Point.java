/*
 * Carries one latitude and longitude fixed by the constructor; the class offers getters only, so
 * nothing here changes them.
 */
package com.mitalin.baidumap;

/**
 * A latitude/longitude pair, as LocalCoordinatorConvertor returns it.
 */
public class Point {
    private double lat;
    private double lng;

    public Point(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
