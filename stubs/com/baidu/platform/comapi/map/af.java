// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/** An overlay item: style, geometry style and points. */
public class af {

    /** Whether the map follows the track as it moves. */
    public boolean c;

    private final ao style;
    private aq geometry;
    private List<GeoPoint> points;

    public af(ao style) { this.style = style; }

    public void a(List<GeoPoint> points) { this.points = points; }

    public void a(aq geometry) { this.geometry = geometry; }

    public List<GeoPoint> getPoints() { return points; }
}
