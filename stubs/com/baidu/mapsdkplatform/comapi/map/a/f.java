// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

/** Background task that has c build the trace's item again, the same way as e. */
public class f extends e {

    public f(c c, TraceOverlay overlay) {
        super(c, overlay);
    }
}
