// Stand-in for the Baidu map SDK's map, a renderer that no registry serves.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/** Keeps what is drawn on the map and tells the listeners what happens to it. */
public class BaiduMap {
    /** How far from a marker, in screen pixels, a tap still hits it. */
    private static final int TOUCH_SLOP = 20;

    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final View view;
    private volatile MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mapType = 1;
    private boolean trafficEnabled;
    private volatile boolean loaded;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    BaiduMap(View view) {
        this.view = view;
    }

    void ready() {
        loaded = true;
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }

    void destroy() {
        markerClickListener = null;
        mapClickListener = null;
        mapStatusChangeListener = null;
        mapLoadedCallback = null;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        if (mapStatusChangeListener != null) {
            mapStatusChangeListener.onMapStatusChangeStart(mapStatus);
            mapStatusChangeListener.onMapStatusChange(mapStatus);
            mapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /** Drawn at once here: the animation's end is what the listener is told. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Null until the map is ready. */
    public Projection getProjection() {
        return loaded ? new Projection(mapStatus, view.getWidth(), view.getHeight()) : null;
    }

    /**
     * Takes only MarkerOptions here, where the Baidu SDK takes any OverlayOptions, polylines
     * included.
     */
    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        synchronized (overlays) {
            overlays.add(marker);
        }
        return marker;
    }

    void removeOverlay(Overlay overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
    }

    /** What the map shows now. */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    /** The info window shown now, if any. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (markerClickListener == listener) {
            markerClickListener = null;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    /**
     * What the renderer does with a tap at this point: the info window shown there takes it first,
     * then the nearest marker within reach, else the map itself.
     */
    public void tap(LatLng point) {
        double reach = TOUCH_SLOP * Projection.metresPerPixel(mapStatus.zoom);
        if (infoWindow != null && DistanceUtil.getDistance(point, infoWindow.position) <= reach) {
            infoWindow.listener.onInfoWindowClick();
            return;
        }
        Marker hit = null;
        double hitDistance = 0;
        for (Overlay overlay : getOverlays()) {
            Marker marker = (Marker) overlay;
            double distance = DistanceUtil.getDistance(point, marker.getPosition());
            if (distance <= reach && (hit == null || distance < hitDistance)) {
                hit = marker;
                hitDistance = distance;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
