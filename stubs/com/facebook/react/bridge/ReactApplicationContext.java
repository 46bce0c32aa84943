// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
