/*
 * Data holder that pairs a city marker overlay with the figures shown for it: name, total time,
 * total miles, vehicle count and position. BaiduMapWraper keeps these in a list and removes each
 * overlay in clearCityOverLay.
 */
package com.mitalin.baidumap;

import com.baidu.mapapi.map.Overlay;

public class CityOverLayInfo {
    private Overlay overlay;
    private String cityName;
    /**
     * Boxed, unlike the other counters, so it may be null; unboxing a null value throws
     * NullPointerException.
     */
    private Integer totalTime;
    private double latitude;
    private double longitude;
    private int totalMiles;
    private int vehicleNum;

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getTotalMiles() {
        return totalMiles;
    }

    public void setTotalMiles(int totalMiles) {
        this.totalMiles = totalMiles;
    }

    public int getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(int vehicleNum) {
        this.vehicleNum = vehicleNum;
    }
}
