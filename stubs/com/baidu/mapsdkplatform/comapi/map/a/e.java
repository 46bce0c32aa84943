// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

/** Background task that has c build the trace's item. */
public class e implements Runnable {

    private final c c;
    private final TraceOverlay overlay;

    public e(c c, TraceOverlay overlay) {
        this.c = c;
        this.overlay = overlay;
    }

    @Override
    public void run() { c.c(overlay); }
}
