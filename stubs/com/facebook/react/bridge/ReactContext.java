// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ReactContext extends ContextWrapper {
    /** Every call to the JS side is one log line under this tag: module.method [arguments]. */
    public static final String JS_TAG = "ReactNativeJS";

    public ReactContext(Context base) {
        super(base);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Calls are only logged and return null here, unlike React Native, which sends them to JS.
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    Log.i(JS_TAG, jsInterface.getSimpleName() + "." + method.getName() + " " + Arrays.toString(args));
                    return null;
                }));
    }
}
