/*
 * Provides location updates to JavaScript under the name RNTBaiduMapLocationModule. startService
 * builds a new LocationClient with GPS, address and altitude enabled and a 10000 ms interval, then
 * registers a listener. The listener shifts each result through pianyi, stores it in
 * MainApplication.userLocation, and emits it as a LocationEvent carrying address, latitude,
 * longitude and city. stopService stops the current client and unregisters its listener.
 */
package com.mitalin.baidumap;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mitalin.MainApplication;

public class BaiduMapLocationManager extends ReactContextBaseJavaModule {
    GeoCoder geoCoder = null;
    /**
     * 定位
     */
    private LocationClient locationClient;
    public MyLocationListener myLocationListener;

    BaiduMapLocationManager(ReactApplicationContext context) {
        super(context);
    }

    /**
     * Puts the point in polar form around the origin, changes the radius by 0.00002·sin(lat·x_pi)
     * and the angle by 0.000003·cos(lon·x_pi), then adds 0.0065 to longitude and 0.006 to
     * latitude. For example, (0, 0) gives longitude 0.0065 and latitude 0.006. The LatLng is built
     * as (lat, lon), the reverse of the argument order.
     */
    private LatLng pianyi(double wg_lon, double wg_lat){
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = wg_lon;
        double y = wg_lat;
        double z = Math.sqrt(x * x + y * y) +0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }

    /**
     * num is not used. Each call stops the earlier client, then creates a new client and listener.
     */
    @ReactMethod
    public void startService(double num) {
        stopService();
        //初始化定位
        locationClient = new LocationClient(getReactApplicationContext());
        myLocationListener = new MyLocationListener(getReactApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开GPS

        option.setCoorType("bd0911"); // 设置坐标类型，使用百度坐标系

        option.setIsNeedAddress(true); // 设置返回地址信息

        option.setScanSpan(10000); // 设置定位间隔时间（毫秒）

        option.setIsNeedAltitude(true);
        //设置locationClientOption
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    @ReactMethod
    public void stopService() {
        // Before any startService call there is no client, so stopping is a no-op.
        if (locationClient == null) {
            return;
        }
	    locationClient.stop();
        // 注销掉定位结果接收监听器
        locationClient.unRegisterLocationListener(myLocationListener);
    }
    /**
     * 	定位请求回调函数
     */
    private class MyLocationListener extends BDAbstractLocationListener {

        private ReactContext reactContext;

        private MyLocationListener(ReactContext reactContext) {
            this.reactContext = reactContext;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
            }

            // The shifted point, not the raw result, is both stored for the rest of the app and
            // sent to JavaScript.
            LatLng loc = pianyi(bdLocation.getLongitude(),bdLocation.getLatitude());
            MainApplication.userLocation = loc;
            // Coordinates are sent as strings from Double.toString, so 39.9 arrives as "39.9" and
            // JavaScript must parse it.
            String longitude = Double.toString(loc.longitude);
            String latitude = Double.toString(loc.latitude);
            //创建回调对象
            WritableMap event = Arguments.createMap();
            //将获取到的定位经纬度封装到event中
            event.putString("address", bdLocation.getAddrStr());
            event.putString("latitude", latitude);
            event.putString("longitude", longitude);
            event.putString("city", bdLocation.getCity());
            // 回调数据
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("LocationEvent", event);
        }
    }
    @Override
    public String getName() {
        return "RNTBaiduMapLocationModule";
    }
}
