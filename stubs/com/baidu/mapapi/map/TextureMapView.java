// Stand-in for the Baidu map SDK's map, a renderer that no registry serves.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** A view holding one map, which is ready once the main looper has run after its creation. */
public class TextureMapView extends ViewGroup {
    private final BaiduMap map;
    private boolean scaleControlShown = true;

    public TextureMapView(Context context) {
        super(context);
        map = new BaiduMap(this);
        new Handler(Looper.getMainLooper()).post(map::ready);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public boolean isScaleControlShown() {
        return scaleControlShown;
    }

    /** A destroyed map draws nothing more and reports nothing more. */
    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
