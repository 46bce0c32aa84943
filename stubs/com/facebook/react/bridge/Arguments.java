// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
