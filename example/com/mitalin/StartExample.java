package com.mitalin;

import android.Manifest;
import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the React Native host's part: Android creates MainApplication from the manifest, the host
 * takes its packages, creates their modules and one map view, makes a few JS calls, sets a few
 * props and prints what reaches the JS side.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    @Test
    public void start() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : app.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        System.out.println("modules: " + modules.keySet());

        call("StartService", "initPolicy");
        call("StartService", "setCookie", "token=example", "https://localhost/api");
        call("StartService", "startService");
        // Android starts the service that the module asked for.
        Robolectric.buildService(LocationUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        call("RNTBaiduPoiSearchModule", "startSearch", "加氢站", "上海市");
        call("RNTBaiduMapSearchModule", "searchReverseGeocode", "39.9087", "116.3975");

        @SuppressWarnings("unchecked")
        ViewManager<android.view.View> manager = viewManagers.get(0);
        System.out.println("view: " + manager.getName());
        android.view.View view = manager.createView(1, new ThemedReactContext(reactContext, app));
        manager.updateProperty(view, "mapType", 1.0);
        manager.updateProperty(view, "centerCoordinate", map("latitude", "31.2304", "longitude", 121.4737));
        WritableNativeArray stations = new WritableNativeArray();
        stations.pushMap(map("latitude", 31.2397, "longitude", 121.4998, "id", 7.0, "name", "陆家嘴加氢站"));
        manager.updateProperty(view, "stationsCoordinate", stations);
        manager.updateProperty(view, "zoomLevel", 14.0);

        // The map gets ready on the main looper and reports its region 300 ms later.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReactContext.JS_TAG)) {
            System.out.println("JS <- " + item.msg);
        }
    }

    /** A JS call: the module's @ReactMethod of that name. */
    private void call(String module, String method, Object... args) throws Exception {
        for (Method m : modules.get(module).getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                m.invoke(modules.get(module), args);
            }
        }
    }

    private static WritableNativeMap map(Object... keysAndValues) {
        WritableNativeMap map = new WritableNativeMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
