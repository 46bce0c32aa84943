/*
 * Stands in for the React Native host inside Robolectric. It takes the application that
 * Robolectric built from the manifest and asks each of its packages for native modules and view
 * managers against one shared ReactApplicationContext, keeping them for tests to look up. Static
 * helpers read what was logged under the JS tag, drain the main looper and build bridge maps and
 * arrays.
 */
package com.mitalin;

import android.os.Looper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The React Native host's part, for the example and the tests: the app's packages, their modules
 * and view managers, and what reaches the JS side.
 */
public final class ReactHost {
    /**
     * The cast fails unless the manifest names MainApplication as the application class.
     */
    public final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    public final ReactApplicationContext reactContext = new ReactApplicationContext(app);
    /**
     * Keyed by getName and kept in package order; a repeated name replaces the earlier module but
     * keeps its first position.
     */
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    public final List<ViewManager> viewManagers = new ArrayList<>();

    public ReactHost() {
        for (ReactPackage reactPackage : app.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        // Gives null for an unknown name; a module of another type fails with ClassCastException
        // where the result is assigned.
        return (T) modules.get(name);
    }

    /** The calls that reached the JS side, in order. */
    public static List<String> js() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReactContext.JS_TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    public static void idle() {
        // Runs the tasks already due on the main looper; tasks posted with a delay need idleFor to
        // advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static WritableNativeMap map(Object... keysAndValues) {
        WritableNativeMap map = new WritableNativeMap();
        // Arguments alternate key and value, so map("a", 1.0) puts a=1.0; an odd count throws
        // ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static WritableNativeArray array(WritableNativeMap... maps) {
        WritableNativeArray array = new WritableNativeArray();
        for (WritableNativeMap map : maps) {
            array.pushMap(map);
        }
        return array;
    }
}
