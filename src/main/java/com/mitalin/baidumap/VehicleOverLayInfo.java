package com.mitalin.baidumap;

import com.baidu.mapapi.map.Overlay;

/**
 * Data for one vehicle marker plus the overlay drawn for it. The overlay is what
 * BaiduMapWraper.clearVehicleOverLay and clearOffLineVehicleOverLay remove.
 */
public class VehicleOverLayInfo {
    private Overlay overlay;
    /**
     * vehicleID is the one data field with a getter, so it is the field callers can match on.
     * overlay is null until it is set.
     */
    private int vehicleID;
    private double latitude;
    private double longitude;

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public int getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(int vehicleID) {
        this.vehicleID = vehicleID;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
