/*
 * Registers this app's native modules and its one view manager with React Native. The modules are
 * the location and reverse-geocoding managers plus PoiSearchManager and MapNavigateModule, and the
 * view manager is BaiduMapViewManager. Each call builds new instances bound to the React context
 * it is given.
 */
package com.mitalin.baidumap;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class BaiduMapPackage implements ReactPackage {

    public BaiduMapPackage(Context context) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new BaiduMapLocationManager(reactContext),
		new PoiSearchManager(reactContext), new MapNavigateModule(reactContext), new BaiduMapSearchManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
	    new BaiduMapViewManager()
        );
    }
}
