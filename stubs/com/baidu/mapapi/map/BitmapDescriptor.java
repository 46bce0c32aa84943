// Stand-in for the Baidu map SDK's map, a renderer that no registry serves.
package com.baidu.mapapi.map;

import android.view.View;

/** An icon: a drawable resource id, or else a view. */
public final class BitmapDescriptor {
    public final int resourceId;
    public final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** Markers keep what they were drawn with, so nothing is lost here. */
    public void recycle() {
    }
}
