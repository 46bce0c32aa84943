/*
 * Tests BaiduMapViewManager by setting props on a TextureMapView as React Native would. It then
 * inspects the map's overlays, map status, marker icons and bundles, and the JS log. Each test
 * gets a fresh host, initialises the SDKs through StartService and creates a view with tag 1,
 * which is the first argument of every receiveEvent line. Vehicle movement and avatar loading take
 * real time, so those tests poll: they sleep 100 ms and drain the main looper, up to 50 times.
 * Taps go through the map's tap method and are matched against the log.
 */
package com.mitalin.baidumap;

import static com.mitalin.ReactHost.array;
import static com.mitalin.ReactHost.idle;
import static com.mitalin.ReactHost.js;
import static com.mitalin.ReactHost.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.mitalin.R;
import com.mitalin.ReactHost;
import com.mitalin.ServiceModule;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    private ReactHost host;
    private BaiduMapViewManager manager;
    private TextureMapView view;

    @Before
    public void setUp() {
        host = new ReactHost();
        // Runs before any view is created, so the SDKs have the application as context.
        host.<ServiceModule>module("StartService").initPolicy();
        for (ViewManager m : host.viewManagers) {
            if (m.getName().equals("RNTBaiduMapView")) manager = (BaiduMapViewManager) m;
        }
        view = create(1);
    }

    private TextureMapView create(int tag) {
        return manager.createView(tag, new ThemedReactContext(host.reactContext, host.app));
    }

    private void set(String prop, Object value) throws Exception {
        manager.updateProperty(view, prop, value);
    }

    /**
     * Every overlay is cast to Marker, so another overlay type would throw here; a null type picks
     * markers with no extra info, which is how the user location marker is found.
     */
    private List<Marker> markers(String type) {
        List<Marker> found = new ArrayList<>();
        for (Overlay o : view.getMap().getOverlays()) {
            Bundle b = ((Marker) o).getExtraInfo();
            if (type == null ? b == null : b != null && type.equals(b.getString("type"))) found.add((Marker) o);
        }
        return found;
    }

    private Marker vehicle(int id) {
        // Gives the first vehicle marker with that ID, or null when there is none.
        for (Marker m : markers("vehicle")) if (m.getExtraInfo().getInt("vehicleID") == id) return m;
        return null;
    }

    /**
     * Latitude and longitude are put after the extra pairs, so they override any given there;
     * tests pass them as numbers or as strings.
     */
    private static WritableNativeMap point(Object lat, Object lng, Object... more) {
        WritableNativeMap m = map(more);
        m.put("latitude", lat);
        m.put("longitude", lng);
        return m;
    }

    private static WritableNativeArray vehicles(Object... idLatLng) {
        WritableNativeArray a = new WritableNativeArray();
        // Takes triples of id, latitude and longitude; vehicles(2.0, 31.1, 121.1) gives one map
        // with vehicleID 2.0.
        for (int i = 0; i < idLatLng.length; i += 3) a.pushMap(point(idLatLng[i + 1], idLatLng[i + 2], "vehicleID", idLatLng[i]));
        return a;
    }

    // what the map sent, less the region lines that the map's loading adds
    private static List<String> sent() {
        List<String> lines = new ArrayList<>();
        for (String l : js()) if (!l.contains("onRegionChange")) lines.add(l);
        return lines;
    }

    private static String last() {
        List<String> lines = sent();
        // Throws IndexOutOfBoundsException if nothing but region lines was sent.
        return lines.get(lines.size() - 1);
    }

    @Test
    public void displayProps() throws Exception {
        set("mapType", 2.0);
        set("trafficEnabled", true);
        set("zoomLevel", 15.0);
        set("showMapScaleBar", false);
        set("centerCoordinate", point("31.2304", 121.4737));
        BaiduMap m = view.getMap();
        // A mapType of 2.0 reads back as 2, and the centre, given as a string latitude and a
        // numeric longitude, lands exactly.
        assertEquals(2, m.getMapType());
        assertTrue(m.isTrafficEnabled());
        assertFalse(view.isScaleControlShown());
        assertEquals(15f, m.getMapStatus().zoom, 0);
        assertEquals(31.2304, m.getMapStatus().target.latitude, 0);
        assertEquals(121.4737, m.getMapStatus().target.longitude, 0);
    }

    @Test
    public void userLocation() throws Exception {
        set("userLocation", point(31.0, 121.0));
        set("userLocation", point(31.5, 121.5));
        List<Marker> all = markers(null);
        // Setting the location twice leaves one marker, at the second position.
        assertEquals(1, all.size());
        assertEquals(R.mipmap.user_location, all.get(0).getIcon().resourceId);
        assertEquals(31.5, all.get(0).getPosition().latitude, 0);
    }

    @Test
    public void cities() throws Exception {
        set("marks", array(
                point(31.0, 121.0, "cityName", "上海", "totalTime", 20.0, "totalMiles", 100.0, "vehicleNum", 3.0),
                point("31.2", "121.2", "cityName", "苏州", "totalTime", 1.0, "totalMiles", 2.0, "vehicleNum", 4.0)));
        List<Marker> cities = markers("city");
        assertEquals(2, cities.size());
        Bundle b = cities.get(0).getExtraInfo();
        assertEquals("上海", b.getString("cityName"));
        // Numeric values arrive as doubles but are stored as ints in the marker bundle.
        assertEquals(100, b.getInt("totalMiles"));
        assertEquals(20, b.getInt("totalTime"));
        assertEquals(3, b.getInt("vehicleNum"));
        MapStatus s = view.getMap().getMapStatus();
        // Two cities at 31.0/121.0 and 31.2/121.2 centre the map on their midpoint 31.1/121.1,
        // with zoom 12.
        assertEquals(31.1, s.target.latitude, 1e-9);
        assertEquals(121.1, s.target.longitude, 1e-9);
        assertEquals(12f, s.zoom, 0);
    }

    // the zoom comes from the span of the cities
    @Test
    public void mapLevel() {
        LatLng a = new LatLng(31.0, 121.0);
        BaiduMapViewManager.setMyMapLevel(view.getMap(), a, new LatLng(31.27, 121.0));
        // A span of 0.27 degrees of latitude gives zoom 12, centred at (31.0 + 31.27) / 2 =
        // 31.135; a zero span gives zoom 23 at the point itself.
        assertEquals(12f, view.getMap().getMapStatus().zoom, 0);
        assertEquals(31.135, view.getMap().getMapStatus().target.latitude, 1e-9);
        BaiduMapViewManager.setMyMapLevel(view.getMap(), a, a);
        assertEquals(23f, view.getMap().getMapStatus().zoom, 0);
        assertEquals(31.0, view.getMap().getMapStatus().target.latitude, 1e-9);
    }

    // the icon follows type and isOnline
    @Test
    public void vehicles() throws Exception {
        set("vehiclesCoordinate", array(
                point(31.0, 121.0, "vehicleID", 1.0, "type", 3.0, "isOnline", 1.0),
                point(31.0, 121.1, "vehicleID", 2.0, "type", 3.0, "isOnline", 0.0),
                point(31.0, 121.2, "vehicleID", 3.0, "type", 2.0, "isOnline", 1.0),
                point(31.0, 121.3, "vehicleID", 4.0, "type", 2.0, "isOnline", 2.0),
                point(31.0, 121.4, "vehicleID", 5.0, "type", 7.0, "isOnline", 1.0),
                point("31.0", "121.5", "vehicleID", 6.0, "isOnline", 0.0)));
        // Icons follow type, then isOnline: type 3 gives qiche, 2 gives car, and 7 or none gives
        // bus; isOnline 1 is on, while 0 or 2 is off.
        int[] want = {R.mipmap.qiche_on, R.mipmap.qiche_off, R.mipmap.car_on, R.mipmap.car_off, R.mipmap.bus_on, R.mipmap.bus_off};
        for (int id = 1; id <= 6; id++) assertEquals(want[id - 1], vehicle(id).getIcon().resourceId);
        set("vehiclesCoordinate", array(point(30.0, 120.0, "vehicleID", 9.0, "isOnline", 1.0)));
        // A new list replaces the old one: only vehicle 9 remains.
        assertEquals(1, markers("vehicle").size());
        assertEquals(30.0, vehicle(9).getPosition().latitude, 0);
    }

    @Test
    public void offLineVehicles() throws Exception {
        set("zoomLevel", 10.0);
        set("offLineVehicles", vehicles(1.0, 31.0, 121.0, 2.0, 31.1, 121.1));
        Marker kept = vehicle(2);
        set("offLineVehicles", vehicles(2.0, 35.0, 125.0, 3.0, 31.2, 121.2));
        // At zoom 10 a second list drops vehicle 1, keeps the same marker object for vehicle 2
        // although its coordinates changed, and adds vehicle 3.
        assertNull(vehicle(1));
        assertSame(kept, vehicle(2));
        assertEquals(R.mipmap.bus_off, vehicle(3).getIcon().resourceId);
        assertEquals(2, markers("vehicle").size());
        set("zoomLevel", 5.0);
        set("offLineVehicles", vehicles(4.0, 31.0, 121.0));
        // At zoom 5 the list is not applied: vehicle 4 is not drawn and vehicle 2 keeps its
        // marker.
        assertNull(vehicle(4));
        assertSame(kept, vehicle(2));
    }

    @Test
    public void onLineVehicles() throws Exception {
        set("zoomLevel", 16.0);
        set("onLineVehicles", array(point(31.0, 121.0, "vehicleID", 1.0, "error", 1.0),
                point(31.1, 121.1, "vehicleID", 2.0)));
        // An error flag of 1 selects error_bus, and no flag selects bus_on.
        assertEquals(R.mipmap.error_bus, vehicle(1).getIcon().resourceId);
        assertEquals(R.mipmap.bus_on, vehicle(2).getIcon().resourceId);
        set("onLineVehicles", vehicles(2.0, 31.1002, 121.1002));
        assertNull(vehicle(1));
        Marker moving = vehicle(2);
        // Waits up to 50 rounds of 100 ms for vehicle 2 to start moving toward its new point,
        // 0.0002 degrees north-east.
        for (int i = 0; i < 50 && moving.getPosition().latitude <= 31.1; i++) {
            Thread.sleep(100);
            idle();
        }
        LatLng p = moving.getPosition();
        // Mid-move, the marker lies between the old and new points, and an equal step north and
        // east gives a heading of -45 degrees.
        assertTrue(p.latitude > 31.1 && p.latitude <= 31.1002 + 1e-9);
        assertTrue(p.longitude > 121.1 && p.longitude <= 121.1002 + 1e-9);
        assertEquals(-45f, moving.getRotate(), 1e-3);
        set("appState", false);
        // appState false removes every vehicle marker.
        assertTrue(markers("vehicle").isEmpty());
    }

    // two views: each keeps its own moving vehicles
    @Test
    public void onLineVehiclesOfTwoViews() throws Exception {
        set("zoomLevel", 16.0);
        set("onLineVehicles", vehicles(8.0, 31.0, 121.0));
        TextureMapView first = view;
        view = create(2);
        set("zoomLevel", 16.0);
        set("onLineVehicles", vehicles(8.0, 32.0, 122.0));
        // Dropping the second view, which holds its own vehicle 8, must not stop an empty list on
        // the first view from clearing that view's vehicle 8.
        manager.onDropViewInstance(view);
        view = first;
        set("onLineVehicles", new WritableNativeArray());
        assertNull(vehicle(8));
    }

    // the heading of a moving vehicle
    @Test
    public void moveVehicleAngle() {
        LatLng o = new LatLng(31.0, 121.0);
        LatLng[] ends = {new LatLng(31.1, 121.0), new LatLng(30.9, 121.0), new LatLng(31.0, 121.1), new LatLng(31.0, 120.9)};
        // Headings for moves north, south, east and west: north is 0 and east is -90, which
        // matches the -45 of the north-east case above.
        float[] want = {0, 180, -90, 90};
        for (int i = 0; i < 4; i++) {
            // Each MoveVehicle adds its marker last, which is where the heading is read.
            new MoveVehicle(view, new Handler(Looper.getMainLooper()), o, ends[i], new Bundle(), 0);
            List<Overlay> all = view.getMap().getOverlays();
            assertEquals(want[i], ((Marker) all.get(all.size() - 1)).getRotate(), 0);
        }
    }

    @Test
    public void stations() throws Exception {
        set("stationsCoordinate", array(point(31.0, 121.0, "id", 7.0, "name", "加氢站")));
        List<Marker> s = markers("station");
        assertEquals(1, s.size());
        assertEquals(R.mipmap.hydrogen_station, s.get(0).getIcon().resourceId);
        // The station id arrives as 7.0 and is stored as the int stationId.
        assertEquals(7, s.get(0).getExtraInfo().getInt("stationId"));
        assertEquals("加氢站", s.get(0).getExtraInfo().getString("name"));
    }

    private static WritableNativeMap person(double lat, double lng) {
        return point(lat, lng, "userId", 5.0, "userName", "王", "address", "路", "stime", "9:00", "userPhone", "13800000000");
    }

    @Test
    public void persons() throws Exception {
        set("personsCoordinate", array(person(31.0, 121.0), person(31.1, 121.1)));
        List<Marker> p = markers("person");
        assertEquals(2, p.size());
        // The icon is drawn from a view, and the person_icon ImageView inside it must have an
        // image or a background once the main looper has run.
        ImageView icon = p.get(0).getIcon().view.findViewById(R.id.person_icon);
        idle();
        assertTrue(icon.getDrawable() != null || icon.getBackground() != null);
        assertEquals("13800000000", p.get(0).getExtraInfo().getString("userPhone"));
    }

    private static boolean drawn(BitmapDescriptor icon, File avatar) {
        // Robolectric's bitmap shadow describes where a bitmap came from, so a descriptor counts
        // as drawn from the avatar once the file name appears there.
        return shadowOf(icon.bitmap).getDescription().contains(avatar.getName());
    }

    // with an avatar: the marker and its info window are drawn again once it loads
    @Test
    public void avatars() throws Exception {
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            // An 8 by 8 PNG gives the loader a real image file to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WritableNativeMap p = person(31.0, 121.0);
        p.put("userImg", avatar.getPath());
        set("personsCoordinate", array(p));
        // Tapping the person opens its info window, which is the second bitmap the avatar must
        // redraw.
        view.getMap().tap(new LatLng(31.0, 121.0));
        Marker m = markers("person").get(0);
        InfoWindow w = view.getMap().getInfoWindow();
        // Polls up to 50 times at 100 ms until both the marker icon and the info window show the
        // avatar.
        for (int i = 0; i < 50 && !(drawn(m.getIcon(), avatar) && drawn(w.getBitmapDescriptor(), avatar)); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(drawn(m.getIcon(), avatar));
        assertTrue(drawn(w.getBitmapDescriptor(), avatar));
        avatar.delete();
    }

    @Test
    public void taps() throws Exception {
        set("marks", array(point(30.0, 120.0, "cityName", "上海", "totalTime", 20.0, "totalMiles", 100.0, "vehicleNum", 3.0)));
        set("stationsCoordinate", array(point(31.0, 121.0, "id", 7.0, "name", "加氢站")));
        set("vehiclesCoordinate", array(point(32.0, 122.0, "vehicleID", 5.0, "isOnline", 1.0)));
        set("personsCoordinate", array(person(33.0, 123.0)));
        String at = "RCTEventEmitter.receiveEvent [1, ";
        view.getMap().tap(new LatLng(31.0, 121.0));
        assertEquals(at + "onClickStationAnnotation, {stationId=7, name=加氢站}]", last());
        view.getMap().tap(new LatLng(32.0, 122.0));
        // A vehicle tap adds purpose=0 alongside the vehicleID.
        assertEquals(at + "onClickVehicleAnnotation, {purpose=0, vehicleID=5}]", last());
        view.getMap().tap(new LatLng(30.0, 120.0));
        assertEquals(at + "onClickCityAnnotation, {totalMiles=100, cityName=上海, totalTime=20, vehicleNum=3}]", last());
        // The first tap on a person sends nothing, and the second sends onCallPhone with the
        // stored phone number.
        int n = sent().size();
        view.getMap().tap(new LatLng(33.0, 123.0));
        assertEquals(n, sent().size());
        view.getMap().tap(new LatLng(33.0, 123.0));
        assertEquals(at + "onCallPhone, {userPhone=13800000000}]", last());
        // A tap on no marker sends onClickBlankRegion with a null body.
        view.getMap().tap(new LatLng(10.0, 100.0));
        assertEquals(at + "onClickBlankRegion, null]", last());
    }

    @Test
    public void regionEvents() throws Exception {
        view = create(19);
        // A view with its own tag and a size, as a host layout would give, so its region lines can
        // be told apart by tag 19.
        view.layout(0, 0, 300, 200);
        set("centerCoordinate", point(31.2304, 121.4737));
        idle();
        // Advances the clock 300 ms, after which the map reports its region.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String region = null, changed = null;
        for (int i = 0; i < 50 && changed == null; i++) {
            idle();
            for (String line : js()) {
                if (line.contains("[19, onRegionChange")) region = line;
                // onMapChanged only counts once an onRegionChange line for tag 19 has been seen
                // earlier in the same scan of the log.
                if (region != null && line.contains("[19, onMapChanged")) changed = line;
            }
            if (changed == null) Thread.sleep(100);
        }
        assertTrue(region, around(region, "Latitude", 31.2304));
        assertTrue(region, around(region, "Longitude", 121.4737));
        // The change event lists the POI at the centre coordinates, with id 0 and isChecked false.
        assertTrue(changed, changed.contains("{infos=[{name=人民广场, address=上海市黄浦区人民大道, latitude=31.2304, longitude=121.4737, isChecked=false, id=0}"));
    }

    private static boolean around(String line, String axis, double centre) {
        Matcher max = Pattern.compile("max" + axis + "=([-0-9.E]+)").matcher(line);
        Matcher min = Pattern.compile("min" + axis + "=([-0-9.E]+)").matcher(line);
        // The region must straddle the centre and be symmetric about it: with min 31.2 and max
        // 31.2608, the sum 62.4608 equals 2 × 31.2304 within 1e-9; the pattern also accepts
        // exponent notation.
        return max.find() && min.find() && Double.parseDouble(max.group(1)) > centre && Double.parseDouble(min.group(1)) < centre
                && Math.abs(Double.parseDouble(max.group(1)) + Double.parseDouble(min.group(1)) - 2 * centre) < 1e-9;
    }

    @Test
    public void dropView() throws Exception {
        set("marks", array(point(30.0, 120.0, "cityName", "上海", "totalTime", 1.0, "totalMiles", 1.0, "vehicleNum", 1.0)));
        set("zoomLevel", 10.0);
        set("stationsCoordinate", array(point(31.0, 121.0, "id", 7.0, "name", "站")));
        set("vehiclesCoordinate", array(point(32.0, 122.0, "vehicleID", 5.0, "isOnline", 1.0)));
        set("offLineVehicles", vehicles(6.0, 32.5, 122.5));
        set("onLineVehicles", vehicles(8.0, 34.0, 124.0));
        set("userLocation", point(35.0, 125.0));
        set("personsCoordinate", array(person(33.0, 123.0)));
        // One overlay per prop set above: city, station, vehicle, offline vehicle 6, online
        // vehicle 8, user location and person.
        assertEquals(7, view.getMap().getOverlays().size());
        idle();
        set("centerCoordinate", point(31.2304, 121.4737));
        int n = sent().size();
        // Dropping the view must remove every overlay and stop taps from sending events, both the
        // tap on the station and the one on blank map.
        manager.onDropViewInstance(view);
        assertTrue(view.getMap().getOverlays().isEmpty());
        idle();
        view.getMap().tap(new LatLng(31.0, 121.0));
        view.getMap().tap(new LatLng(0.0, 0.0));
        assertEquals(n, sent().size());
    }
}
