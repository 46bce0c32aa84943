package com.mitalin.baidumap;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;

import org.xutils.common.Callback;

/**
 * A person's marker and info window get their bitmaps drawn from a view when they are made, so an
 * avatar that loads into that view later draws them again. Either may still be null then.
 */
class AvatarCallback implements Callback.CommonCallback<Drawable> {
    private final View view;
    Marker marker;
    InfoWindow window;

    AvatarCallback(View view) {
        this.view = view;
    }

    /**
     * The drawable is not used; each bitmap is taken again from the whole view, with one fromView
     * call each.
     */
    @Override
    public void onSuccess(Drawable result) {
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromView(view));
        }
        if (window != null) {
            window.setBitmapDescriptor(BitmapDescriptorFactory.fromView(view));
        }
    }

    /**
     * On error or cancel, the marker and the window keep the bitmaps they were made with.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
