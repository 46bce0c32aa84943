// Stand-in for the Baidu map SDK's map, a renderer that no registry serves.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Map view to map: linear around the map's target, which sits at the view's centre. */
public class Projection {
    private static final double EARTH_CIRCUMFERENCE = 40075016.686;
    private static final double METRES_PER_DEGREE = EARTH_CIRCUMFERENCE / 360;

    private final MapStatus mapStatus;
    private final int width;
    private final int height;

    Projection(MapStatus mapStatus, int width, int height) {
        this.mapStatus = mapStatus;
        this.width = width;
        this.height = height;
    }

    /** A 256-pixel world at zoom 0, twice as wide at each level. */
    static double metresPerPixel(float zoom) {
        return EARTH_CIRCUMFERENCE / (256 * Math.pow(2, zoom));
    }

    public LatLng fromScreenLocation(Point point) {
        // Unlike the Baidu SDK's Mercator projection, degrees per pixel are the same on both axes
        // at any latitude.
        double degreesPerPixel = metresPerPixel(mapStatus.zoom) / METRES_PER_DEGREE;
        double dx = point.x - width / 2.0;
        double dy = point.y - height / 2.0;
        return new LatLng(mapStatus.target.latitude - dy * degreesPerPixel,
                mapStatus.target.longitude + dx * degreesPerPixel);
    }
}
