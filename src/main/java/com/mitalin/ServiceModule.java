/*
 * Exposes calls to JavaScript under the name StartService. They start and stop
 * LocationUpdateService, store a cookie and URL in static MainApplication fields, and initialize
 * the map SDK, the push lifecycle hooks and x.Ext on demand. startService keeps the Intent it
 * built so that stopService can stop the same service. stopService does nothing before
 * startService has run.
 */
package com.mitalin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.plugins.push.JPushModule;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.xutils.x;

public class ServiceModule extends ReactContextBaseJavaModule {
    private Intent service;
    private Context context;
    private Application application;

    public ServiceModule(ReactApplicationContext reactContext, Application application) {
        super(reactContext);
        this.context = reactContext.getApplicationContext();
        this.application = application;
    }

    @Override
    public String getName() {
        return "StartService";
    }

    @ReactMethod
    public void startService() {
        if (context != null) {
            service = new Intent(context, LocationUpdateService.class);
            context.startService(service);
        }
    }

    @ReactMethod
    public void setCookie(String cookie, String url) {
        // Both fields are static, so every reader of MainApplication sees the pair from the most
        // recent call.
        MainApplication.cookie = cookie;
        MainApplication.url = url;
    }

    @ReactMethod
    public void initPolicy() {
        // 在使用 SDK 各组间之前初始化 context 信息
        SDKInitializer.initialize(context);
        JPushModule.registerActivityLifecycle(application);
        x.Ext.init(application);
    }

    @ReactMethod
    public void stopService() {
        if (context != null && service != null) {
            context.stopService(service);
        }
    }
}
