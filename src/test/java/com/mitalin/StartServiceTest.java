/*
 * Checks ServiceModule, registered under the name StartService, through a ReactHost built fresh
 * for each test. It covers the module set the app yields, SDK setup in initPolicy, the static
 * cookie and url, and starting and stopping the location service. Service starts and stops are
 * read back from Robolectric's shadow application.
 */
package com.mitalin;

import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartServiceTest {
    private final ReactHost host = new ReactHost();
    private final ServiceModule service = host.module("StartService");

    @Test
    public void appStartGivesEveryModuleAndTheMapView() {
        // The four map modules come first because MainApplication lists BaiduMapPackage before the
        // package holding StartService.
        assertEquals(Arrays.asList("RNTBaiduMapLocationModule", "RNTBaiduPoiSearchModule", "MapNavigateModule",
                "RNTBaiduMapSearchModule", "StartService"), new ArrayList<>(host.modules.keySet()));
        assertEquals(1, host.viewManagers.size());
        assertEquals("RNTBaiduMapView", host.viewManagers.get(0).getName());
    }

    @Test
    public void initPolicyInitialisesTheSdksWithTheApp() {
        // Application's private callback list is read so the test can count exactly one new
        // activity lifecycle callback after initPolicy.
        List<?> callbacks = ReflectionHelpers.getField(host.app, "mActivityLifecycleCallbacks");
        int before = callbacks.size();
        // xUtils keeps the first application of the process; each test has its own.
        ReflectionHelpers.setStaticField(x.Ext.class, "app", null);
        service.initPolicy();
        assertSame(host.app, ReflectionHelpers.getStaticField(SDKInitializer.class, "context"));
        assertEquals(before + 1, callbacks.size());
        assertSame(host.app, x.app());
    }

    @Test
    public void setCookieStoresBothValues() {
        service.setCookie("token=1", "https://localhost/api");
        assertEquals("token=1", MainApplication.cookie);
        assertEquals("https://localhost/api", MainApplication.url);
    }

    @Test
    public void startServiceRunsTheLocationTaskAndStopServiceStopsIt() {
        Application app = host.app;
        // Stopping before any start must record no stopped service.
        service.stopService();
        assertNull(shadowOf(app).getNextStoppedService());

        service.startService();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationUpdateService.class, started).create().startCommand(0, 1);
        // Running the started service's start command makes one JS call, a headless task named
        // LocationTask with arguments null, 5000 and true.
        assertEquals(Arrays.asList("AppRegistry.startHeadlessTask [LocationTask, null, 5000, true]"), ReactHost.js());

        service.stopService();
        // The stop is for the very intent that was started.
        assertEquals(started, shadowOf(app).getNextStoppedService());
    }
}
