// Stand-in for the Baidu map SDK's map, a renderer that no registry serves.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

/**
 * An icon: a drawable resource id, or else the bitmap drawn from a view when the descriptor was
 * made (the view is kept beside it); later changes to the view don't reach the bitmap.
 */
public final class BitmapDescriptor {
    public final int resourceId;
    public final View view;
    public final Bitmap bitmap;

    BitmapDescriptor(int resourceId, View view, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.view = view;
        this.bitmap = bitmap;
    }

    /** Markers keep what they were drawn with, so nothing is lost here. */
    public void recycle() {
    }
}
