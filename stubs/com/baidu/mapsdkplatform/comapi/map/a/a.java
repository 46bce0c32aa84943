// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.platform.comapi.map.Overlay;
import com.baidu.platform.comapi.map.af;

import java.util.ArrayList;
import java.util.List;

/** The trace overlay: its items and animation settings. */
public class a extends Overlay {

    private final List<af> items = new ArrayList<>();
    private boolean show;
    private boolean animate;
    private int time, duration, type;

    public synchronized void SetOverlayShow(boolean show) { this.show = show; }

    public synchronized void clear() { items.clear(); }

    public synchronized void a(boolean animate, int time, int duration, int type) {
        this.animate = animate;
        this.time = time;
        this.duration = duration;
        this.type = type;
    }

    public synchronized void a(af item) { items.add(item); }

    /** Asks the map to redraw this overlay; nothing is drawn here. */
    public synchronized void a() { }

    public synchronized List<af> getItems() { return new ArrayList<>(items); }
}
