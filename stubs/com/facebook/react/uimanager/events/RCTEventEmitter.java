// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

/** JS receives these as events of the view with the target tag. */
public interface RCTEventEmitter extends JavaScriptModule {
    /**
     * React Native's interface also declares receiveTouches.
     */
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
