/*
 * Exposes a point-of-interest keyword search to React Native and returns results through a device
 * event. JavaScript calls startSearch, which sends a city search to the map SDK. The SDK later
 * calls onGetPoiResult on this module, which turns each usable result into a map and emits all of
 * them together as a "searchResult" event. The search object is created on first use and destroyed
 * when the module is invalidated.
 */
package com.mitalin.baidumap;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

public class PoiSearchManager extends ReactContextBaseJavaModule implements OnGetPoiSearchResultListener {


    private ReactContext reactContext;
    private PoiSearch poiSearch;

    public PoiSearchManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void startSearch(String keyword, String city) {
        // The search instance is created before the city check, so it exists after the first call
        // even when that call returns early.
        if(poiSearch == null){
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(this);
        }
        // A missing or empty city shows a long toast and sends no request, so no event is emitted
        // for that call.
        if(city ==null || city.isEmpty()){
            Toast.makeText(reactContext,"定位城市失败，请打开定位权限", Toast.LENGTH_LONG).show();
            return;
        }
        // Asks only for the first result page; with cityLimit false, results are not restricted to
        // the given city.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(keyword)
                .pageNum(0)
                .cityLimit(false));
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name.
        return "RNTBaiduPoiSearchModule";
    }

    @Override
    public void invalidate() {
        // Frees the SDK search object when React tears down the module.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Results with any error code, or with no list of points, emit nothing, so JavaScript gets
        // no reply for those searches.
        if(result.error == SearchResult.ERRORNO.NO_ERROR)
        {
            List<PoiInfo> poiInfos = result.getAllPoi();
            if(poiInfos == null){
                return;
            }

            WritableMap params = Arguments.createMap();

            WritableNativeArray args =   new WritableNativeArray();
            for(int i=0;i<poiInfos.size();i++){
                setInfos(poiInfos, args, i);
            }
            // The event payload is an object whose "infos" key holds the array of point maps.
            params.putArray("infos", args);
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("searchResult", params);
        }
    }

    private void setInfos(List<PoiInfo> poiInfos, WritableArray args, int i) {
        PoiInfo poiInfo = poiInfos.get(i);
        // Entries that are null or have no location are left out of the array.
        if(poiInfo ==null || poiInfo.location == null){
            return;
        }
        WritableMap map = new WritableNativeMap();
        map.putString("name", poiInfo.name);
        map.putString("address", poiInfo.address);
        map.putDouble("latitude",poiInfo.location.latitude);
        map.putDouble("longitude",poiInfo.location.longitude);
        map.putBoolean("isChecked", false);
        // The id is the entry's index in the SDK list, so ids skip numbers wherever entries were
        // left out; every entry starts unchecked.
        map.putString("id", String.valueOf(i));
        args.pushMap(map);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

}
