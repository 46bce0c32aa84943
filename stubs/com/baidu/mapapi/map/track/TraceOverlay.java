// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.map.a.b;

import java.util.List;

/** A trace; settings TraceOptions doesn't give keep Java's defaults. */
public class TraceOverlay {

    /** Told when the trace changes. */
    public b mListener;

    List<LatLng> points;
    private boolean animate, trackMove;
    private int animationTime, animationDuration, animationType, color, width;

    TraceOverlay() {
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
        if (mListener != null) mListener.a(this);
    }

    public List<LatLng> getPoints() { return points; }

    public boolean isAnimate() { return animate; }

    public int getAnimationTime() { return animationTime; }

    public int getAnimationDuration() { return animationDuration; }

    public int getAnimationType() { return animationType; }

    public int getColor() { return color; }

    public int getWidth() { return width; }

    public boolean isTrackMove() { return trackMove; }
}
