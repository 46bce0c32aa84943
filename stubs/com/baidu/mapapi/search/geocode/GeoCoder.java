// Stand-in for the Baidu map SDK's search, whose server can't be had here: answers from places.tsv.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {}

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The places within Places.RADIUS of the point, nearest first; told on the main looper. */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(
                option.location == null ? null : Places.near(option.location));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    /** Results still on their way are dropped. */
    public void destroy() {
        listener = null;
    }
}
