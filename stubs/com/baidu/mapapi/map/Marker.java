// Stand-in for the Baidu map SDK's map, a renderer that no registry serves.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private volatile BitmapDescriptor icon;
    private final Bundle extraInfo;
    private volatile LatLng position;
    private volatile float rotate;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        icon = options.icon;
        extraInfo = options.extraInfo;
        position = options.position;
        rotate = options.rotate;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
