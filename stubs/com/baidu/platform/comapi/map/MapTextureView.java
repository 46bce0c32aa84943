// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comapi.map;

import com.baidu.mapsdkplatform.comapi.map.c;

import java.util.ArrayList;
import java.util.List;

public class MapTextureView {

    private final c baseMap = new c();
    private final List<Overlay> overlays = new ArrayList<>();

    public c getBaseMap() { return baseMap; }

    public synchronized void addOverlay(Overlay o) { overlays.add(o); }

    public synchronized void removeOverlay(Overlay o) { overlays.remove(o); }

    public synchronized List<Overlay> getOverlays() { return new ArrayList<>(overlays); }
}
