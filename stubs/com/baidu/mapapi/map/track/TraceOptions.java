// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TraceOptions {

    private List<LatLng> points;

    public TraceOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public TraceOverlay getOverlay() {
        TraceOverlay overlay = new TraceOverlay();
        overlay.points = points;
        return overlay;
    }
}
