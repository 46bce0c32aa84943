package com.mitalin;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

import static com.mitalin.ReactHost.array;
import static com.mitalin.ReactHost.map;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the React Native host's part: Android creates MainApplication from the manifest, the host
 * takes its packages, creates their modules and one map view, makes a few JS calls, sets a few
 * props and prints what reaches the JS side.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final ReactHost host = new ReactHost();

    @Test
    public void start() throws Exception {
        // The location permission is granted before any module starts location work.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.out.println("modules: " + host.modules.keySet());

        // initPolicy goes first, as MapViewTest also does before it uses the map.
        call("StartService", "initPolicy");
        call("StartService", "setCookie", "token=example", "https://localhost/api");
        call("StartService", "startService");
        // Android starts the service that the module asked for.
        Robolectric.buildService(LocationUpdateService.class, shadowOf(host.app).getNextStartedService()).create().startCommand(0, 1);
        call("RNTBaiduPoiSearchModule", "startSearch", "加氢站", "上海市");
        call("RNTBaiduMapSearchModule", "searchReverseGeocode", "39.9087", "116.3975");

        @SuppressWarnings("unchecked")
        ViewManager<View> manager = host.viewManagers.get(0);
        System.out.println("view: " + manager.getName());
        View view = manager.createView(1, new ThemedReactContext(host.reactContext, host.app));
        // The host lays the view out where the JS layout puts it.
        view.layout(0, 0, 320, 400);
        manager.updateProperty(view, "mapType", 1.0);
        // Latitude is a String and longitude a number here; the prop takes either form.
        manager.updateProperty(view, "centerCoordinate", map("latitude", "31.2304", "longitude", 121.4737));
        manager.updateProperty(view, "stationsCoordinate",
                array(map("latitude", 31.2397, "longitude", 121.4998, "id", 7.0, "name", "陆家嘴加氢站")));
        manager.updateProperty(view, "zoomLevel", 14.0);

        // The map gets ready on the main looper and reports its region 300 ms later.
        ReactHost.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (String line : ReactHost.js()) {
            System.out.println("JS <- " + line);
        }
    }

    /** A JS call: the module's @ReactMethod of that name. */
    private void call(String module, String method, Object... args) throws Exception {
        // Every public @ReactMethod with that name is invoked, overloads included. The args must
        // match its parameters or invoke throws. An unknown module name throws
        // NullPointerException.
        for (Method m : host.modules.get(module).getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(ReactMethod.class)) {
                m.invoke(host.modules.get(module), args);
            }
        }
    }
}
