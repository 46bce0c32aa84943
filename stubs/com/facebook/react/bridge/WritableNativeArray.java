// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** A real list: what is pushed is what is read back. */
public class WritableNativeArray extends ArrayList<Object> implements WritableArray {
    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) get(index);
    }

    @Override
    public void pushMap(ReadableMap map) {
        add(map);
    }
}
