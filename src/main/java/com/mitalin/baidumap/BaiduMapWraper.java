/*
 * Wraps a Baidu TextureMapView for a React Native view manager and turns map activity into events
 * that the manager pushes to the view with the map's id. Overlays for vehicles, offline vehicles,
 * stations, cities and service persons are kept in lists beside their data, so each group can be
 * taken off the map in one call. A marker click is routed by the "type" string in the marker's
 * extra Bundle, and a "person" marker opens an info window whose click reports the stored phone
 * number. When loading completes or a pan or zoom ends, the visible bounds go out as
 * onRegionChange and the screen centre is reverse-geocoded; the POI list comes back asynchronously
 * as onMapChanged. The constructor creates every list, map and the geocoder the other methods use,
 * and clear() destroys that geocoder, so it belongs at the end of the view's life.
 */
package com.mitalin.baidumap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.mitalin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BaiduMapWraper implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLoadedCallback, InfoWindow.OnInfoWindowClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {
    /**
     * Created in the constructor; its getId() is the target of every pushed event.
     */
    private TextureMapView mapView;
    private ThemedReactContext context;
    /**
     * Set by showPersonInfoWindow; while non-null, a map click or a new person marker hides the
     * shown window first.
     */
    private InfoWindow mPersonInfoWindow;
    private BaiduMapViewManager manager;
    private Overlay userLocationOverLay;
    /**
     * Each list holds entries whose overlays are already on the map, so the matching clear method
     * can remove them together.
     */
    private List<VehicleOverLayInfo> vehicleOverLayInfoList;
    private List<VehicleOverLayInfo> offLineVehicleOverLayInfoList;
    private List<StationOverLayInfo> stationOverLayInfosList;
    private List<CityOverLayInfo> cityOverLayInfosList;
    private List<ServicePersonInfo> servicePersonInfoList;
    /**
     * The animated online vehicles of this view and their last reported positions, by vehicle id.
     */
    private HashMap<Integer, LatLng> vehicleMap;
    /**
     * Keyed by Integer; this class only creates the map and hands it out through
     * getMoveVehicleMap.
     */
    private HashMap<Integer, MoveVehicle> moveVehicleMap;
    private GeoCoder geoCoderSearch;//用来根据地理坐标获取地名
    private String userPhone; //当前信息窗口中服务人员的电话

    public TextureMapView getMapView() {
        return mapView;
    }


    public HashMap<Integer, LatLng> getVehicleMap() {
        return vehicleMap;
    }

    public HashMap<Integer, MoveVehicle> getMoveVehicleMap() {
        return moveVehicleMap;
    }

    public Overlay getUserLocationOverLay() {
        return userLocationOverLay;
    }

    /**
     * Removes the overlay from the map but keeps the reference, so getUserLocationOverLay still
     * returns it until setUserLocationOverLay replaces it.
     */
    public void clearUserLocationOverLay() {
        if (userLocationOverLay != null) {
            this.userLocationOverLay.remove();
        }
    }

    public void setUserLocationOverLay(Overlay userLocationOverLay) {
        this.userLocationOverLay = userLocationOverLay;
    }

    /**
     * Appends without checking for duplicates; an entry added twice has remove() called twice when
     * the list is cleared.
     */
    public void addVehicleOverLayInfo(VehicleOverLayInfo vehicleOverLayInfo) {
        vehicleOverLayInfoList.add(vehicleOverLayInfo);
    }

    public void addOffLineVehicleOverLayInfo(VehicleOverLayInfo vehicleOverLayInfo) {
        offLineVehicleOverLayInfoList.add(vehicleOverLayInfo);
    }

    public List<VehicleOverLayInfo> getOffLineVehicleOverLayInfo() {
        return offLineVehicleOverLayInfoList;
    }

    public void addVehicleOverLayInfo(List<VehicleOverLayInfo> list) {
        vehicleOverLayInfoList.addAll(list);
    }

    public void addStationOverLayInfos(StationOverLayInfo stationOverLayInfo) {
        stationOverLayInfosList.add(stationOverLayInfo);
    }

    public void addCityOverLayInfos(CityOverLayInfo cityOverLayInfo) {
        cityOverLayInfosList.add(cityOverLayInfo);
    }

    public void addPersonOverLayInfos(ServicePersonInfo servicePersonInfo) {
        servicePersonInfoList.add(servicePersonInfo);
    }

    public void addStationOverLayInfos(List<StationOverLayInfo> list) {
        stationOverLayInfosList.addAll(list);
    }

    /**
     * Every entry needs a non-null overlay; a null one throws inside the loop, before the list is
     * cleared.
     */
    public void clearVehicleOverLay() {
        for (VehicleOverLayInfo vehicleOverLayInfo : vehicleOverLayInfoList) {
            vehicleOverLayInfo.getOverlay().remove();
        }
        vehicleOverLayInfoList.clear();
    }

    /**
     * With isAll false, each entry of list is removed from the map and from the tracked list by
     * equals, so list must not be the tracked list itself, or the loop throws
     * ConcurrentModificationException. With isAll true, passing the tracked list works because it
     * is cleared only after the loop.
     */
    public void clearOffLineVehicleOverLay(List<VehicleOverLayInfo> list, boolean isAll) {
        for (VehicleOverLayInfo vehicleOverLayInfo : list) {
            vehicleOverLayInfo.getOverlay().remove();
            if (!isAll) {
                offLineVehicleOverLayInfoList.remove(vehicleOverLayInfo);
            }
        }
        if (isAll) {
            offLineVehicleOverLayInfoList.clear();
        }
    }

    public void clearStationOverLay() {
        for (StationOverLayInfo stationOverLayInfo : stationOverLayInfosList) {
            stationOverLayInfo.getOverlay().remove();
        }
        stationOverLayInfosList.clear();
    }

    public void clearCityOverLay() {
        for (CityOverLayInfo cityOverLayInfo : cityOverLayInfosList) {
            cityOverLayInfo.getOverlay().remove();
        }
        cityOverLayInfosList.clear();
    }

    public void clearPersonOverLay() {
        for (ServicePersonInfo servicePersonInfo : servicePersonInfoList) {
            servicePersonInfo.getOverlay().remove();
        }
        servicePersonInfoList.clear();
    }

    /**
     * Removes every tracked overlay and empties the lists. It also detaches the marker click
     * listener, so markers added after this point raise no click events, and destroys the
     * geocoder, for the view is being dropped.
     */
    public void clear() {
        clearCityOverLay();
        clearStationOverLay();
        clearVehicleOverLay();
        clearUserLocationOverLay();
        clearPersonOverLay();
        clearOffLineVehicleOverLay(getOffLineVehicleOverLayInfo(), true);
        this.mapView.getMap().removeMarkerClickListener(this);
        geoCoderSearch.destroy();
    }


    /**
     * Listeners are registered before the collections are created; this is fine because none of
     * them runs during construction. The geocoder reports its results back to this object.
     */
    public BaiduMapWraper(ThemedReactContext context, BaiduMapViewManager manager) {
        this.mapView = new TextureMapView(context);
        this.context = context;
        this.manager = manager;

        //设置不显示3D,旋转
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        //设置marker点击监听
        this.mapView.getMap().setOnMarkerClickListener(this);
        this.mapView.getMap().setOnMapClickListener(this);
        this.mapView.getMap().setOnMapStatusChangeListener(this);
        this.mapView.getMap().setOnMapLoadedCallback(this);
        this.vehicleOverLayInfoList = new ArrayList<>();
        this.offLineVehicleOverLayInfoList = new ArrayList<>();
        this.stationOverLayInfosList = new ArrayList<>();
        this.cityOverLayInfosList = new ArrayList<>();
        this.servicePersonInfoList = new ArrayList<>();
        this.vehicleMap = new HashMap<>();
        this.moveVehicleMap = new HashMap<>();
        // 初始化搜索模块，注册事件监听
        geoCoderSearch = GeoCoder.newInstance();
        geoCoderSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * The click is always reported as handled, even for markers with no extra info or an unknown
     * type, which send nothing. Missing keys fall back to 0, "" or the default city name.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //获得marker中的数据
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            if ("station".equals(bundle.getString("type"))) {
                WritableMap event = new WritableNativeMap();
                event.putInt("stationId", bundle.getInt("stationId", 0));
                event.putString("name", bundle.getString("name", ""));
                manager.pushEvent(context, mapView.getId(), "onClickStationAnnotation", event);
            } else if ("vehicle".equals(bundle.getString("type"))) {
                WritableMap event = new WritableNativeMap();
                event.putInt("purpose", bundle.getInt("purpose", 0));
                event.putInt("vehicleID", bundle.getInt("vehicleID", 0));
                manager.pushEvent(context, mapView.getId(), "onClickVehicleAnnotation", event);
            } else if ("city".equals(bundle.getString("type"))) {
                WritableMap event = new WritableNativeMap();
                event.putInt("totalMiles", bundle.getInt("totalMiles", 0));
                event.putString("cityName", bundle.getString("cityName", "北京"));
                event.putInt("totalTime", bundle.getInt("totalTime", 0));
                event.putInt("vehicleNum", bundle.getInt("vehicleNum", 0));
                manager.pushEvent(context, mapView.getId(), "onClickCityAnnotation", event);
            } else if ("person".equals(bundle.getString("type"))) {
                // These strings have no defaults and may be null. A missing position gives a
                // window at 0, 0.
                String address = bundle.getString("address");
                String userName = bundle.getString("userName");
                String stime = bundle.getString("stime");
                String userImg = bundle.getString("userImg");
                String userPhone = bundle.getString("userPhone");
                double latitude = bundle.getDouble("latitude", 0);
                double longitude = bundle.getDouble("longitude", 0);
                LatLng latLng = new LatLng(latitude, longitude);
                showPersonInfoWindow(address, userName, stime, userPhone, latLng, userImg);
            }
        }
        return true;
    }

    /**
     * The text fields are filled at once, and the avatar loads asynchronously through xUtils. The
     * callback is built before the window exists and gets it afterwards through its window field.
     * -3 is the window's vertical offset. userPhone is replaced on every call, so a window click
     * reports the most recently shown person.
     */
    private void showPersonInfoWindow(String address, String userName, String stime, String userPhone, LatLng latLng, String userImg) {
        ImageOptions imageOptions = new ImageOptions.Builder()//头像图片的显示参数
                .setRadius(100)//设置图片圆角角度
                .setCrop(true)
                .build();
        if (mPersonInfoWindow != null) {
            mapView.getMap().hideInfoWindow();
        }
        View view = View.inflate(context, R.layout.person_location_single, null);
        ImageView icon = view.findViewById(R.id.person_icon);
        TextView location = view.findViewById(R.id.location);
        TextView time = view.findViewById(R.id.time);
        location.setText(address);
        time.setText(stime);
        TextView name = view.findViewById(R.id.name);
        name.setText(userName);
        AvatarCallback avatarCallback = new AvatarCallback(view);
        x.image().bind(icon, userImg, imageOptions, avatarCallback);//使用图片请求器对图片进行加载
        this.userPhone = userPhone;
        //生成infowindow
        mPersonInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -3, this);
        avatarCallback.window = mPersonInfoWindow;
        mapView.getMap().showInfoWindow(mPersonInfoWindow);
    }

    /**
     * Only the finish callback does work, so bounds and geocoding run once per pan or zoom rather
     * than on every frame.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {


    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        getMapPoint();
    }

    // 获取地图上下左右的点
    private void getMapPoint() {
        try {
            WritableMap event = Arguments.createMap();
            BaiduMap map = mapView.getMap();
            //获取屏幕左上角的LatLng地址
            android.graphics.Point ptTmp = new android.graphics.Point();
            ptTmp.x = 0;
            ptTmp.y = 0;
            Projection projection = map.getProjection();
            if (projection == null) {
                return;
            }
            LatLng pt1 = projection.fromScreenLocation(ptTmp);
            //获取地图右下角的LatLng地址
            android.graphics.Point ptTmp2 = new android.graphics.Point();
            // If the view has not been laid out, width and height are 0, so both corners map to
            // the same point.
            ptTmp2.x = mapView.getWidth();
            ptTmp2.y = mapView.getHeight();

            Projection projection2 = map.getProjection();
            if (projection2 == null) {
                return;
            }

            LatLng pt2 = projection2.fromScreenLocation(ptTmp2);
            // Min and max are chosen by comparing the two points, not by assuming which corner
            // lies north or west.
            event.putDouble("maxLatitude", (pt1.latitude > pt2.latitude) ? pt1.latitude : pt2.latitude);
            event.putDouble("minLongitude", (pt1.longitude < pt2.longitude) ? pt1.longitude : pt2.longitude);
            event.putDouble("minLatitude", (pt2.latitude < pt1.latitude) ? pt2.latitude : pt1.latitude);
            event.putDouble("maxLongitude", (pt2.longitude > pt1.longitude) ? pt2.longitude : pt1.longitude);
            double latitude = (pt1.latitude + pt2.latitude) / 2;
            double longitude = (pt1.longitude + pt2.longitude) / 2;
            // The region event goes out before geocoding starts; the address list arrives later in
            // onGetReverseGeoCodeResult.
            manager.pushEvent(context, mapView.getId(), "onRegionChange", event);
            // 获取当前视野中心
            LatLng ptCenter = new LatLng(latitude, longitude);
            // 根据地理坐标逆向获取地址信息
            geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ptCenter));
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Runs getMapPoint on the main thread 300 ms after load, so the first bounds are reported even
     * if the user never moves the map.
     */
    @Override
    public void onMapLoaded() {
        // 地图加载完成后延时获取可视区域
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     getMapPoint();
                                 }
                             }
                , 300);
    }

    @Override
    public void onInfoWindowClick() {
        WritableMap event = new WritableNativeMap();
        event.putString("userPhone", userPhone);
        manager.pushEvent(context, mapView.getId(), "onCallPhone", event);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mPersonInfoWindow != null) {
            getMapView().getMap().hideInfoWindow();
        }
        manager.pushEvent(context, mapView.getId(), "onClickBlankRegion", null);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Sends nothing when the result is null, has an error or has no POI list. An empty list sends
     * an empty "infos" array.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        WritableMap event = Arguments.createMap();
        WritableNativeArray infos = new WritableNativeArray();
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
            if (poiList == null) {
                return;
            }
            for (int i = 0; i < poiList.size(); i++) {
                setInfos(poiList, infos, i);
            }
            event.putArray("infos", infos);
            manager.pushEvent(context, mapView.getId(), "onMapChanged", event);
        }
    }

    /**
     * The id is the POI's position in the result list, so the third POI gets "2". Every entry
     * starts unchecked.
     */
    private void setInfos(List<PoiInfo> poiList, WritableArray infos, int i) {
        PoiInfo poiInfo = poiList.get(i);
        WritableMap map = new WritableNativeMap();
        map.putString("name", poiInfo.name);
        map.putString("address", poiInfo.address);
        map.putDouble("latitude", poiInfo.location.latitude);
        map.putDouble("longitude", poiInfo.location.longitude);
        map.putBoolean("isChecked", false);
        map.putString("id", String.valueOf(i));
        infos.pushMap(map);
    }
}
