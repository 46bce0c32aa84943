// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comapi.basestruct;

/** A Mercator point in metres: x east (from longitude), y north (from latitude). */
public class GeoPoint {

    private final double x, y;

    public GeoPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }
}
