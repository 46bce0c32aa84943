// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

/** What a TraceOverlay tells when it changes. */
public interface b {
    void a(TraceOverlay overlay);
}
