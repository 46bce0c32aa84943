package com.mitalin.baidumap;

import com.baidu.mapapi.map.Overlay;

/**
 * Data for one station marker plus the overlay drawn for it. The overlay is what
 * BaiduMapWraper.clearStationOverLay removes.
 */
public class StationOverLayInfo {
    /**
     * Only overlay is read back; id and coordinates are held with it. overlay stays null until
     * setOverlay is called.
     */
    private Overlay overlay;
    private int id;
    private double latitude;
    private double longitude;

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
