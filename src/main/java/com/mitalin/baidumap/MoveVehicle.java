/*
 * Animates a flat map marker along a straight line between two coordinates. The constructor adds
 * the marker at the start, rotated toward the end. Each moveLooper call starts a background thread
 * that computes points along the line and posts each one to the given Handler, so marker updates
 * run on the handler's thread. The marker and the running thread are shared by moveLooper and
 * removeMarker, and removeMarker ends both.
 */
package com.mitalin.baidumap;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.mitalin.R;

public class MoveVehicle {

    private Handler mHandler;
    private Marker mMoveMarker;

    /**
     * Step length in degrees of latitude and longitude taken along the line each tick, so the
     * marker covers about 0.00002 degrees every TIME_INTERVAL milliseconds.
     */
    private static final double DISTANCE = 0.00002;
    private static final int TIME_INTERVAL = 80;
    private Thread thread;
    private TextureMapView view;

    /**
     * Only stores the map view and handler and places the marker; no movement begins until
     * moveLooper is called.
     */
    public MoveVehicle(TextureMapView view, Handler handler, LatLng start, LatLng end, Bundle bundle, int error){
        mHandler = handler;
        this.view = view;
        addMarker(start, end, bundle, error);
    }

    private void addMarker(LatLng start, LatLng end, Bundle bundle, int error) {
        // An error value of 1 selects the error icon; any other value keeps the normal one.
        int iconRes = R.mipmap.bus_on;
        if(error == 1){
            iconRes = R.mipmap.error_bus;
        }
        final MarkerOptions markerOptions = new MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(iconRes))
                .position(start)
                .rotate((float) getAngle(start, end))
                .extraInfo(bundle);
        // The marker is kept so that every later move and removeMarker act on this one overlay.
        mMoveMarker = (Marker) view.getMap().addOverlay(markerOptions);
    }

    /**
     * Returns a rotation in degrees where north is 0, east -90, south 180 and west 90. For start
     * (0,0) and end (1,1) the slope is 1, atan gives 45 degrees, and the result is 45 - 90 = -45.
     */
    private double getAngle(LatLng start, LatLng end) {
        double slope = getSlope(start, end);
        if(slope == Double.MAX_VALUE){
            if (end.latitude > start.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        if (slope == 0) {
            if (end.longitude > start.longitude) {
                return -90;
            } else {
                return 90;
            }
        }

        // Equals the latitude change squared divided by the longitude change, so it is negative
        // exactly when the end lies west of the start, which adds 180 to flip the direction.
        double direction = (end.latitude - start.latitude) * slope;
        if (direction < 0) {
            return (180 * (Math.atan(slope)/Math.PI)+180f - 90);
        }

        return (180 * (Math.atan(slope) / Math.PI)+0f - 90);
    }


    /**
     * 获取斜率
     * @param start
     * @param end
     * @return
     */
    private double getSlope(LatLng start, LatLng end) {
        // Equal longitudes give a vertical line; MAX_VALUE acts as the marker for that case in
        // getAngle, the step helpers and the move loop.
        if(end.longitude == start.longitude){
            return Double.MAX_VALUE;
        }
        return (end.latitude - start.latitude)/(end.longitude - start.longitude);
    }

    /**
     * Interrupting the thread ends its loop at the current or next sleep, so no further positions
     * are posted after the marker is removed.
     */
    public void removeMarker(){
        if (thread != null) {
            thread.interrupt();
        }
        if (mMoveMarker != null) {
            mMoveMarker.remove();
        }
    }

    /** Stops the move still running, if any, before the new one starts. */
    public void moveLooper(final LatLng start, final LatLng end) {
        if (thread != null) {
            thread.interrupt();
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The jump to the start, the rotation and all later moves are posted to the
                // handler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(view == null){
                            return;
                        }
                        mMoveMarker.setPosition(start);
                        mMoveMarker.setRotate((float) getAngle(start, end));
                    }
                });
                double slope = getSlope(start, end);
                boolean isYMin = false;
                boolean isXMin = false;

                if (start.latitude > end.latitude) {
                    isYMin = true;
                }

                if (start.longitude > end.longitude) {
                    isXMin = true;
                }

                // The line is written as latitude = slope * longitude + intercept, which lets the
                // general case derive longitude from each stepped latitude.
                double intercept = getIntercept(slope, start);

                // Deltas are subtracted from the coordinates, so a positive delta moves toward
                // smaller values; isXMin and isYMin pick that sign when the end lies at a smaller
                // longitude or latitude.
                double xMoveDistance = isXMin ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                double yMoveDistance = isYMin ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);


                double lat = start.latitude;
                double lon = start.longitude;

                for (; ; ) {
                    // The XOR flips the test by direction: heading north, the loop stops once
                    // latitude exceeds the end; heading south, it stops once latitude is at or
                    // below the end.
                    if ((lat > end.latitude) ^ isYMin) {
                        break;
                    }

                    if ((lon > end.longitude) ^ isXMin) {
                        break;
                    }
                    LatLng latLng;
                    // Y纬度为直线
                    if (slope == Double.MAX_VALUE) {
                        latLng = new LatLng(lat, lon);
                        lat = lat - yMoveDistance;
                    //X为直线
                    } else if(slope == 0){
                        latLng = new LatLng(lat, lon - xMoveDistance);
                        lon = lon - xMoveDistance;
                    }
                    // 一般直线
                    else {
                        // Longitude is recomputed from latitude on the line, so only the latitude
                        // step is applied here.
                        latLng = new LatLng(lat, (lat - intercept) / slope);
                        lat = lat - yMoveDistance;
                    }
                    // A point at exactly (0,0) is skipped without posting or sleeping.
                    if(latLng.latitude == 0 && latLng.longitude==0){
                        continue;
                    }

                    final LatLng finalLatLng = latLng;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(view == null){
                                return;
                            }
                            mMoveMarker.setPosition(finalLatLng);
                        }
                    });
                    try {
                        Thread.sleep(TIME_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt ends the move.
                        return;
                    }
                }
            }
        });
        thread.start();
    }

    private double getXMoveDistance(double slope) {
        if (slope==Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // Equals DISTANCE / sqrt(1 + slope²), the longitude part of a step of length DISTANCE; for
        // slope 1 this is about 0.0000141.
        return Math.abs(DISTANCE / slope / Math.sqrt(1 / (slope * slope) + 1));
    }


    private double getYMoveDistance(double slope) {
        if (slope==Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // Equals DISTANCE * |slope| / sqrt(1 + slope²), the latitude part, so the two parts
        // together always make a step of length DISTANCE.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }



    private double getIntercept(double slope, LatLng point) {

        return point.latitude - slope * point.longitude;
    }

}
