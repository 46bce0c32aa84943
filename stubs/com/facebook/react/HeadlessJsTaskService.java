// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

/**
 * Starts the task that getTaskConfig gives by handing it to the JS side.
 */
public abstract class HeadlessJsTaskService extends Service {

    /** The JS side's entry for headless tasks. */
    public interface AppRegistry extends JavaScriptModule {
        void startHeadlessTask(String taskKey, WritableMap data, long timeout, boolean allowedInForeground);
    }

    protected abstract HeadlessJsTaskConfig getTaskConfig(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HeadlessJsTaskConfig config = getTaskConfig(intent);
        if (config != null) {
            new ReactContext(this).getJSModule(AppRegistry.class).startHeadlessTask(
                    config.taskKey, config.data, config.timeout, config.allowedInForeground);
        }
        // Always START_NOT_STICKY here; React Native returns START_REDELIVER_INTENT once a task is
        // started.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
