// Stand-in for the Baidu map SDK's start-up: it only keeps the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }
}
