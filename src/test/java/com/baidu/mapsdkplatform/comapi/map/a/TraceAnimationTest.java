/*
 * Builds a c on a MapTextureView and registers a TraceAnimationListener that records every
 * callback, then checks results through the view's overlays and that record. A three-point
 * TraceOptions trace must appear in Mercator form and shrink when its points are cut to two.
 * Engine messages sent through MessageProxy must reach the listener on the main looper. After the
 * final calls the view has no overlays and messages no longer reach the listener. Before reading
 * what was drawn, the test waits on an empty task submitted to i.b().
 */
package com.baidu.mapsdkplatform.comapi.map.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapTextureView;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TraceAnimationTest {

    @Test
    public void drawsTraceAndRelaysEngineMessages() throws Exception {
        MapTextureView view = new MapTextureView();
        c trace = new c(view);
        trace.a();
        List<Object> heard = new ArrayList<>();
        trace.a(new TraceAnimationListener() {
            public void onTraceAnimationUpdate(int percent) { heard.add(percent); }
            public void onTraceAnimationFinish() { heard.add("finish"); }
            public void onTraceUpdatePosition(LatLng position) { heard.add(position); }
        });
        List<LatLng> points = Arrays.asList(
                new LatLng(39.90, 116.40), new LatLng(39.91, 116.41), new LatLng(39.92, 116.42));
        TraceOverlay overlay = trace.a(new TraceOptions().points(points));
        i.b().submit(() -> { }).get();

        assertEquals(Arrays.asList(trace.a), view.getOverlays());
        List<GeoPoint> drawn = trace.a.getItems().get(0).getPoints();
        assertEquals(3, drawn.size());
        // Points are compared in Mercator units from CoordUtil.ll2mc, to within 1e-6.
        for (int k = 0; k < 3; k++) {
            GeoPoint want = CoordUtil.ll2mc(points.get(k));
            assertEquals(want.getX(), drawn.get(k).getX(), 1e-6);
            assertEquals(want.getY(), drawn.get(k).getY(), 1e-6);
        }

        // A changed trace is redrawn.
        overlay.setPoints(points.subList(0, 2));
        i.b().submit(() -> { }).get();
        assertEquals(2, trace.a.getItems().get(0).getPoints().size());

        // With these arguments the listener must hear 55 and then the finish call, in that order.
        MessageProxy.dispatchMessage(65302, 555, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(55, "finish"), heard);

        GeoPoint mc = CoordUtil.ll2mc(new LatLng(39.9, 116.4));
        // The position message carries Mercator y then x, each times 100 and rounded to int, so
        // the decoded LatLng only has to match 39.9, 116.4 to within 1e-4.
        MessageProxy.dispatchMessage(65303, (int) Math.round(mc.getY() * 100),
                (int) Math.round(mc.getX() * 100));
        shadowOf(Looper.getMainLooper()).idle();
        LatLng position = (LatLng) heard.get(2);
        assertEquals(39.9, position.latitude, 1e-4);
        assertEquals(116.4, position.longitude, 1e-4);

        trace.b();
        assertTrue(trace.a.getItems().isEmpty());
        trace.c();
        assertTrue(trace.d());
        assertTrue(view.getOverlays().isEmpty());
        // After teardown the same message must reach no listener: heard keeps its three entries,
        // 55, finish and the position.
        MessageProxy.dispatchMessage(65302, 555, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, heard.size());
    }
}
