// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/** A real map: what is put is what is read back. */
public class WritableNativeMap extends LinkedHashMap<String, Object> implements WritableMap {
    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public ReadableType getType(String name) {
        Object value = get(name);
        if (value instanceof String) return ReadableType.String;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof ReadableMap) return ReadableType.Map;
        if (value instanceof ReadableArray) return ReadableType.Array;
        // A key that is absent also gives Null in this stub, unlike React Native, which throws
        // NoSuchKeyException.
        return ReadableType.Null;
    }

    @Override
    public String getString(String name) {
        return (String) get(name);
    }

    @Override
    public double getDouble(String name) {
        // A missing key throws NullPointerException here, where React Native throws
        // NoSuchKeyException.
        return ((Number) get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        put(key, value);
    }
}
