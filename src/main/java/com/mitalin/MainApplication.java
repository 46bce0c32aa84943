/*
 * Serves as the Android application and hands the React Native host its packages, while its static
 * fields hold values that the modules share for the whole process.
 */
package com.mitalin;

import android.app.Application;

import com.baidu.mapapi.model.LatLng;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mitalin.baidumap.BaiduMapPackage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends Application {
    /**
     * Process-wide values: cookie and url come from StartService.setCookie, userLocation from the
     * latest location fix.
     */
    public static String cookie;
    public static String url;
    public static LatLng userLocation;

    /**
     * The packages that the React Native host loads.
     */
    public List<ReactPackage> getPackages() {
        // Order matters: the map package comes first and the package holding ServiceModule last,
        // which is the module order StartServiceTest expects; each call builds fresh package
        // objects.
        return Arrays.<ReactPackage>asList(
                new BaiduMapPackage(this),
                new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                        return Collections.<NativeModule>singletonList(new ServiceModule(reactContext, MainApplication.this));
                    }

                    @Override
                    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                        // This package adds no view managers, so every view comes from
                        // BaiduMapPackage.
                        return Collections.emptyList();
                    }
                });
    }
}
