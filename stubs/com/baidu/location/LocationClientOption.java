// Stand-in for the Baidu location SDK: a LocationClient's settings, kept as given.
package com.baidu.location;

/**
 * Only scanSpan is read; the Baidu SDK also honours the coordinate type and address settings.
 */
public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private boolean isNeedAddress;
    private int scanSpan;
    private boolean isNeedAltitude;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
