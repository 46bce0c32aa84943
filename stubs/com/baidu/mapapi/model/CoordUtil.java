// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapapi.model;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Spherical Mercator in metres. */
public class CoordUtil {

    private static final double R = 6378137;

    public static GeoPoint ll2mc(LatLng ll) {
        double x = R * Math.toRadians(ll.longitude);
        double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(ll.latitude) / 2));
        return new GeoPoint(x, y);
    }

    public static LatLng mc2ll(GeoPoint p) {
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(p.getY() / R)) - Math.PI / 2);
        return new LatLng(lat, Math.toDegrees(p.getX() / R));
    }
}
