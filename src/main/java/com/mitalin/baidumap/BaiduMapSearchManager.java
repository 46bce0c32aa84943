/*
 * Answers reverse-geocoding requests from JavaScript under the name RNTBaiduMapSearchModule and
 * reports each result as a GeoSearchEvent with type "reverse" and an address. searchReverseGeocode
 * creates one GeoCoder with its result listener on first use and reuses it afterwards. The
 * listener emits the address later, or an empty string on failure. invalidate destroys the
 * GeoCoder when React Native tears the module down.
 */
package com.mitalin.baidumap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class BaiduMapSearchManager extends ReactContextBaseJavaModule {
    private GeoCoder geoCoderSearch;
    private ReactApplicationContext reactContext;

    public BaiduMapSearchManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void searchReverseGeocode(String latitude,String longitude){
        try{
            // Created lazily, so one GeoCoder and listener serve all requests to this module
            // instance.
            if(geoCoderSearch == null) {
                geoCoderSearch = GeoCoder.newInstance();
                geoCoderSearch.setOnGetGeoCodeResultListener(new GeoCodeResultListener());
            }

            // Coordinates arrive as strings. A non-numeric or null value makes parseDouble throw,
            // and the catch turns that into an empty-address event, so JavaScript gets a reply
            // either way.
            LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            // The call returns before any result exists; the answer arrives through
            // GeoCodeResultListener.
            geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        } catch (Exception ex){
            WritableMap event = Arguments.createMap();
            //事件类型：地址解析
            event.putString("type","reverse");
            event.putString("address", "");
            //通知前端地址信息为空
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("GeoSearchEvent", event);
        }
    }

    @Override
    public String getName() {
        return "RNTBaiduMapSearchModule";
    }

    @Override
    public void invalidate() {
        // Only a coder that was actually created is destroyed.
        if (geoCoderSearch != null) {
            geoCoderSearch.destroy();
        }
    }

    private class GeoCodeResultListener implements OnGetGeoCoderResultListener {
        //地理编码查询回调结果
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            //空实现
        }
        //反地理编码查询结果回调函数
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            WritableMap event = Arguments.createMap();
            //事件类型
            event.putString("type","reverse");
            // A null result or any error code other than NO_ERROR yields an empty address, the
            // same event shape as the exception path.
            if(result!=null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                event.putString("address", result.getAddress());
            } else {
                event.putString("address","");
            }
            //通知前端反地理编码的结果，空字符串则查询失败
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("GeoSearchEvent", event);
        }
    }
}
