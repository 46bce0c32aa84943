/*
 * Collects the fields of one person marker through setters; the overlay is the only field this
 * class lets callers read back.
 */
package com.mitalin.baidumap;

import com.baidu.mapapi.map.Overlay;

/**
 * Data for one service person marker plus the overlay drawn for it. The overlay is what
 * BaiduMapWraper.clearPersonOverLay removes.
 */
public class ServicePersonInfo {
    /**
     * Stays null until setOverlay is called, so getOverlay returns null for an entry that never
     * had one set.
     */
    private Overlay overlay;
    private String userId;
    /**
     * Coordinates are stored as given, with no range check.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String stime;
    private String userName;
    private String userImg;
    private String userPhone;

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
