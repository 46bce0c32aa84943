// Stand-in for the Baidu location SDK: fixes from Android's GPS provider, named from places.tsv.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final LocationListener gps = this::deliver;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Asks the GPS provider for a fix every scanSpan ms, told on the main looper. */
    public void start() {
        // The coordinate type is ignored, so fixes stay in the GPS provider's WGS-84 where the
        // Baidu SDK converts them. A scanSpan under 1000 also repeats here, where the SDK locates
        // only once.
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getScanSpan(), 0, gps,
                Looper.getMainLooper());
    }

    public void stop() {
        manager().removeUpdates(gps);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void deliver(Location fix) {
        PoiInfo place = Places.nearest(new LatLng(fix.getLatitude(), fix.getLongitude()));
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(),
                place == null ? null : place.city, place == null ? null : place.address);
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
