/*
 * Connects trace overlays to a map view and relays engine messages about trace animation to a
 * TraceAnimationListener. Each constructor adds a new instance of a to the given surface or
 * texture view and keeps that view's base map. The expected order of calls is as follows. a()
 * creates the overlay listener and registers MessageHandler for two message codes. a(TraceOptions)
 * attaches that listener to each TraceOverlay and queues background work. c(TraceOverlay) turns a
 * trace's points and style into an af item added to field a, and b(TraceOverlay) clears field a
 * before queuing a redraw. c() undoes the registrations and the view attachment and marks the
 * instance destroyed, which d() reports.
 */
package com.baidu.mapsdkplatform.comapi.map.a;

import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.MapTextureView;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comapi.map.ao;
import com.baidu.platform.comapi.map.aq;
import com.baidu.platform.comapi.util.h;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.List;

public class c {

    /**
     * Set only when a constructor gets a non-null view; the methods that check it for null return
     * early otherwise.
     */
    a a;

    private TraceAnimationListener listener;

    // 1 = MapSurfaceView, 2 = MapTextureView
    private int viewType = 1;

    /**
     * Created once with the instance, so the same handler object is registered in a() and
     * unregistered in c().
     */
    private MessageHandler handler = new MessageHandler();

    com.baidu.mapsdkplatform.comapi.map.c b;

    private b overlayListener;

    private MapSurfaceView surfaceView;

    private MapTextureView textureView;

    /**
     * Marked volatile so that a d() call on another thread sees the true written by c().
     */
    private volatile boolean destroyed = false;

    public c(MapTextureView view) {
        // With a null view nothing is attached, a stays null and viewType is not set, so it keeps
        // its default.
        if (view == null) {
            return;
        }
        a = new a();
        this.textureView = view;
        this.b = view.getBaseMap();
        view.addOverlay(a);
        a.SetOverlayShow(true);
        // viewType records the view kind so c() removes the overlay from the matching view; 2
        // means MapTextureView.
        viewType = 2;
    }

    public c(MapSurfaceView view) {
        if (view == null) {
            return;
        }
        a = new a();
        this.surfaceView = view;
        this.b = view.getBaseMap();
        view.addOverlay(a);
        a.SetOverlayShow(true);
        viewType = 1;
    }

    /**
     * Destroys this controller when both the given trace overlay and the overlay exist.
     * 
     * @param provisionTraceOverlay        the trace overlay to check
     * @return always false
     */
    private boolean a(TraceOverlay provisionTraceOverlay) {
        if (provisionTraceOverlay == null || a == null) {
            return false;
        }
        c();
        return false;
    }

    /**
     * Clears the overlay and redraws the given trace overlay in the background
     * 
     * @param traceOverlay
     *            {@link TraceOverlay}
     */
    final void b(TraceOverlay traceOverlay) {
        if (traceOverlay == null || this.a == null) {
            return;
        }
        // The clear runs on the calling thread before the task is queued on the i.b() executor.
        this.a.clear();
        i.b().execute(new f(this, traceOverlay));
    }

    final void c(TraceOverlay traceOverlay) {
        if (a == null || traceOverlay == null) {
            return;
        }
        boolean isAnimate = traceOverlay.isAnimate();

        // Animation flag, time, duration and type are passed to a first, and the built item is
        // added last.
        a.a(isAnimate, traceOverlay.getAnimationTime(),
                traceOverlay.getAnimationDuration(), traceOverlay.getAnimationType());

        // The style numbers are fixed values; only color and width come from the trace overlay.
        af overlayItem = new af(new ao().a(-15794282).b(14));
        overlayItem.a(toGeoPoints(traceOverlay));
        overlayItem.a(new aq().d(1032)
                .a(traceOverlay.getColor()).b(traceOverlay.getWidth()));
        // The item's c flag follows the overlay's isTrackMove setting.
        overlayItem.c = traceOverlay.isTrackMove();

        a.a(overlayItem);
    }

    private List<GeoPoint> toGeoPoints(TraceOverlay overlay) {
        // Returns null when there are no points and an empty list for an empty point list;
        // otherwise points keep their input order, each converted by CoordUtil.ll2mc.
        if (overlay == null || overlay.getPoints() == null) {
            return null;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        List<GeoPoint> geoPoints = new ArrayList<>();
        for (LatLng latLng : overlay.getPoints()) {
            geoPoints.add(CoordUtil.ll2mc(latLng));
            builder.include(latLng);
        }
        return geoPoints;
    }

    /**
     * add track render
     *
     * @param option
     */
    public TraceOverlay a(TraceOptions option) {
        if (option == null) {
            return null;
        }

        TraceOverlay overlay = option.getOverlay();
        // overlayListener is null until a() runs, so a() must be called first for the overlay to
        // get this listener.
        overlay.mListener = overlayListener;

        // The work runs on the i.b() executor, so the overlay is returned before e has run.
        i.b().execute(new e(this, overlay));
        return overlay;
    }

    /**
     * Creates the overlay listener and registers the handler for 65302 (progress/finish) and 65303
     * (position); c() unregisters both.
     */
    public void a() {
        overlayListener = new d(this);
        MessageProxy.registerMessageHandler(65302,
                handler);
        MessageProxy.registerMessageHandler(65303,
                handler);
    }

    /**
     * setListener
     */
    public void a(TraceAnimationListener listener) {
        this.listener = listener;
    }

    public void b() {
        if (a == null) {
            return;
        }
        a.clear();
        a.a();
    }

    /**
     * Destroy Trace animation
     */
    public void c() {
        // Both codes are unregistered with the same handler instance that a() registered.
        MessageProxy.unRegisterMessageHandler(65302,
                handler);
        MessageProxy.unRegisterMessageHandler(65303,
                handler);
        // viewType selects which view holds a; if the constructor got a null view, neither branch
        // removes anything.
        if (viewType == 1 && surfaceView != null) {
            surfaceView.removeOverlay(a);
        } else if (viewType == 2 && textureView != null) {
            textureView.removeOverlay(a);
        }
        // Dropping the listener stops the handler from relaying messages that arrive after
        // destruction.
        if (listener != null) {
            listener = null;
        }
        destroyed = true;
    }

    public boolean d() {
        return destroyed;
    }

    private class MessageHandler extends h {

        MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void a(Message msg) {
            if (msg.what == 65302) {
                // arg1 from 1 to 1000 is scaled by integer division: 555 gives 55, 1000 gives 100,
                // and 1 to 9 give 0; 0 or values above 1000 send no update.
                if (msg.arg1 > 0 && msg.arg1 <= 1000 && c.this.listener != null) {
                    c.this.listener.onTraceAnimationUpdate(msg.arg1 / 10);
                }

                // arg2 is checked separately from arg1, so one message can carry both a progress
                // update and a finish.
                if (msg.arg2 == 1 && c.this.listener != null) {
                    c.this.listener.onTraceAnimationFinish();
                }
            } else if (msg.what == 65303
                && c.this.listener != null) {
                // Both args are divided by 100 as floats, and arg2 becomes the first GeoPoint
                // argument; an arg1 of 1234 gives 12.34. CoordUtil.mc2ll then converts the point
                // before the listener is notified.
                GeoPoint point = new GeoPoint(msg.arg2 / 100.f, msg.arg1 / 100.f);
                LatLng latLng = CoordUtil.mc2ll(point);
                c.this.listener.onTraceUpdatePosition(latLng);
            }
        }
    }
}
