/*
 * Exercises the location, search and navigation modules through ReactHost. Location fixes are fed
 * to Robolectric's LocationManager shadow, and search results and location events are read from
 * the JS log after draining the main looper. Navigation is read from toasts and from the next
 * started activity. MainApplication.userLocation is static, so it is reset after every test.
 */
package com.mitalin.baidumap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.mitalin.MainApplication;
import com.mitalin.ReactHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.mitalin.ReactHost.idle;
import static com.mitalin.ReactHost.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchNavigateTest {
    private final ReactHost host = new ReactHost();

    @After
    public void forgetLocation() {
        MainApplication.userLocation = null;
    }

    /**
     * Registers an installed package with the shadow package manager, which turns the navigation
     * methods' not-installed toast into a started activity.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(host.app.getPackageManager()).installPackage(info);
    }

    @Test
    public void everyFixReachesJsWithTheOffsetUntilStopped() {
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaiduMapLocationManager location = host.module("RNTBaiduMapLocationModule");
        // Stopping before starting, then starting twice, must still give one JS line for one fix,
        // so repeated starts do not double the updates.
        location.stopService();
        location.startService(0);
        location.startService(0);
        fix(31.2304, 121.4737);
        idle();
        assertEquals(1, js().size());

        String line = js().get(0);
        assertTrue(line, line.startsWith("RCTDeviceEventEmitter.emit [LocationEvent, {address=上海市黄浦区人民大道, latitude="));
        assertTrue(line, line.endsWith(", city=上海市}]"));
        // The emitted coordinates are parsed back out of the log line and must equal the stored
        // userLocation exactly.
        double lat = Double.parseDouble(line.replaceAll(".*latitude=([^,]*),.*", "$1"));
        double lng = Double.parseDouble(line.replaceAll(".*longitude=([^,]*),.*", "$1"));
        assertEquals(lat, MainApplication.userLocation.latitude, 0);
        assertEquals(lng, MainApplication.userLocation.longitude, 0);
        // bd_google_encrypt undoes the offset.
        Point back = LocalCoordinatorConvertor.bd_google_encrypt(lat, lng);
        assertEquals(31.2304, back.getLat(), 1e-5);
        assertEquals(121.4737, back.getLng(), 1e-5);
        // The emitted latitude differs from the raw fix by more than 1e-3, so the event carries
        // shifted coordinates, not the fix itself.
        assertTrue(Math.abs(lat - 31.2304) > 1e-3);

        location.stopService();
        // A fix after stopService no longer reaches JS: the count stays at one.
        fix(31.24, 121.49);
        idle();
        assertEquals(1, js().size());
    }

    private void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void reverseGeocodeSendsTheAddressOrAnEmptyOne() {
        BaiduMapSearchManager search = host.module("RNTBaiduMapSearchModule");
        // Of the valid pair, a non-numeric latitude and 0,0, only one result carries an address;
        // the expected list puts it second, so results are not checked in call order.
        search.searchReverseGeocode("31.2304", "121.4737");
        search.searchReverseGeocode("abc", "121.4737");
        search.searchReverseGeocode("0", "0");
        idle();
        assertEquals(Arrays.asList(
                "RCTDeviceEventEmitter.emit [GeoSearchEvent, {type=reverse, address=}]",
                "RCTDeviceEventEmitter.emit [GeoSearchEvent, {type=reverse, address=上海市黄浦区人民大道}]",
                "RCTDeviceEventEmitter.emit [GeoSearchEvent, {type=reverse, address=}]"), js());
    }

    @Test
    public void poiSearchSendsTheHitsOfTheCityFirst() {
        PoiSearchManager search = host.module("RNTBaiduPoiSearchModule");
        search.startSearch("加氢站", "上海市");
        idle();
        List<String> lines = js();
        assertEquals(1, lines.size());
        // Only the first hit is checked in full, up to where the second begins; that hit has id 0
        // and isChecked false.
        assertTrue(lines.get(0), lines.get(0).startsWith("RCTDeviceEventEmitter.emit [searchResult, {infos=[{name=安亭加氢站, "
                + "address=上海市嘉定区墨玉南路与园国路交叉口, latitude=31.293, longitude=121.165, isChecked=false, id=0}, {name="));
    }

    @Test
    public void poiSearchWithoutCityOrHitsSendsNothing() {
        PoiSearchManager search = host.module("RNTBaiduPoiSearchModule");
        search.startSearch("加氢站", "");
        // An empty city stops the search with a toast, and nothing is sent.
        assertEquals("定位城市失败，请打开定位权限", ShadowToast.getTextOfLatestToast());
        search.startSearch("没有这个地方", "上海市");
        idle();
        assertEquals(Collections.emptyList(), js());
    }

    @Test
    public void gaodeGuideStartsTheRouteWithGaodeCoordinates() {
        MapNavigateModule navigate = host.module("MapNavigateModule");
        // Checks run in this order: no user location, then a null target, then a missing app, each
        // ending in its own toast and no started activity.
        navigate.gaodeMapGuide("31.24", "121.49", "外滩");
        assertEquals("用户位置错误", ShadowToast.getTextOfLatestToast());
        MainApplication.userLocation = new LatLng(31.2304, 121.4737);
        navigate.gaodeMapGuide(null, "121.49", "外滩");
        assertEquals("未获取到目标位置", ShadowToast.getTextOfLatestToast());
        navigate.gaodeMapGuide("31.24", "121.49", "外滩");
        assertEquals("请先安装高德地图客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.app).getNextStartedActivity());

        install("com.autonavi.minimap");
        navigate.gaodeMapGuide("31.24", "121.49", "外滩");
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        Point from = LocalCoordinatorConvertor.bd_google_encrypt(31.2304, 121.4737);
        Point to = LocalCoordinatorConvertor.bd_google_encrypt(31.24, 121.49);
        // Both ends are converted with bd_google_encrypt before going into the URI, the start
        // taken from userLocation; the target name is URL-encoded as UTF-8 while the start name is
        // not.
        assertEquals("androidamap://route?sourceApplication=softname&slat=" + from.getLat() + "&slon=" + from.getLng()
                + "&sname=当前位置&dlat=" + to.getLat() + "&dlon=" + to.getLng()
                + "&dname=%E5%A4%96%E6%BB%A9&dev=0&m=0&t=0&showType=1", intent.getDataString());
    }

    @Test
    public void baiduGuideStartsTheDirection() {
        MapNavigateModule navigate = host.module("MapNavigateModule");
        // A null longitude is caught like the null latitude in the other route test.
        navigate.baiduMapGuide("31.24", null, "外滩");
        assertEquals("未获取到目标位置", ShadowToast.getTextOfLatestToast());
        navigate.baiduMapGuide("31.24", "121.49", "外滩");
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.app).getNextStartedActivity());

        install("com.baidu.BaiduMap");
        navigate.baiduMapGuide("31.24", "121.49", "外滩");
        // Unlike the other route, the coordinates go in unconverted, with driving mode and the
        // app's package as src.
        assertEquals("baidumap://map/direction?destination=latlng:31.24,121.49|name:%E5%A4%96%E6%BB%A9&mode=driving&src=com.mitalin",
                shadowOf(host.app).getNextStartedActivity().getDataString());
    }
}
