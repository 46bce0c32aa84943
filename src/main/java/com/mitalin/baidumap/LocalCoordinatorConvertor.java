package com.mitalin.baidumap;

/**
 * Converts Baidu (BD-09) coordinates to Gaode (GCJ-02) ones.
 */
public class LocalCoordinatorConvertor {

    /**
     * The inverse of BaiduMapLocationManager.pianyi: the constant shifts are taken off first, then
     * the small sine and cosine terms are taken back out in polar form.
     */
    public static Point bd_google_encrypt(double bd_lat, double bd_lon) {
        // This is 3000 degrees in radians, so x_pi is about 52.36.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        // y is latitude and x is longitude, so sin gives the result's latitude and cos gives its
        // longitude.
        return new Point(z * Math.sin(theta), z * Math.cos(theta));
    }
}
