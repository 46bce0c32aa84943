// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

/** Has c redraw a trace overlay that changed. */
public class d implements b {

    private final c c;

    public d(c c) { this.c = c; }

    @Override
    public void a(TraceOverlay overlay) { c.b(overlay); }
}
