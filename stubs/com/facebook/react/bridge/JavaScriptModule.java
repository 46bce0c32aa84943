// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.bridge;

/** An interface whose calls go to the JS side. */
public interface JavaScriptModule {
}
