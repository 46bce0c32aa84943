/*
 * Bridges a Baidu TextureMapView into React Native. createViewInstance wraps each map in a
 * BaiduMapWraper and registers it in a SparseArray keyed by the view's hashCode. The marker
 * setters look the wrapper up by that key, drop or diff the overlay group they own, and add
 * markers built from the JS array. Each of those markers carries an extraInfo Bundle holding a
 * "type" string and an id. Online vehicles persist across updates as MoveVehicle objects and are
 * animated between reported positions, while offline vehicles are diffed by id. onDropViewInstance
 * unregisters and tears a view down, and pushEvent sends any of the exported direct events back to
 * JS.
 */
package com.mitalin.baidumap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.mitalin.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Fields here are shared by every view this manager creates; overlays and vehicle state for a
 * single view live in that view's wrapper inside mapViewMaper.
 */
public class BaiduMapViewManager extends ViewGroupManager<TextureMapView> {

    /**
     * Each setter recomputes the key from the view it is given, so an entry must exist from
     * createViewInstance until onDropViewInstance for the overlay setters to do anything.
     */
    private SparseArray<BaiduMapWraper> mapViewMaper = new SparseArray<BaiduMapWraper>();

    /**
     * Overwritten with the application context on every view creation; setPersonsCoordinate
     * inflates its marker layouts with it.
     */
    private Context context;
    private Handler mHandler;

    /**
     * Scratch list of the ids in the latest onLineVehicles array, cleared and refilled on each
     * call and used only to find vehicles that have disappeared; it is shared by all views rather
     * than held per wrapper.
     */
    ArrayList<Integer> vehicleIds = new ArrayList<>();

    @Override
    protected TextureMapView createViewInstance(ThemedReactContext reactContext) {
        context = reactContext.getApplicationContext();
        BaiduMapWraper mapView = new BaiduMapWraper(reactContext, this);
        // Registration must come before any prop setter runs, since the marker setters return
        // early when no wrapper is found under the view's hash.
        mapViewMaper.put(mapView.getMapView().hashCode(), mapView);
        // Every view's moving vehicles post to the main looper through this handler; each wrapper
        // keeps its own vehicle maps.
        mHandler = new Handler(Looper.getMainLooper());
        return mapView.getMapView();
    }

    @Override
    public void onDropViewInstance(TextureMapView view) {
        try {
            BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
            // Both vehicle maps are fetched before wraper.clear() and before the wrapper is
            // unregistered, then their markers are removed and the maps emptied. The map view
            // itself is destroyed only after that, followed by the superclass drop. Any exception,
            // including a missing wrapper, ends the remaining teardown steps silently.
            HashMap<Integer, LatLng> vehicleMap = wraper.getVehicleMap();
            HashMap<Integer, MoveVehicle> moveVehicleMap = wraper.getMoveVehicleMap();
            wraper.clear();
            mapViewMaper.remove(view.hashCode());
            for (MoveVehicle vehicle:moveVehicleMap.values()){
                vehicle.removeMarker();
            }
            vehicleMap.clear();
            moveVehicleMap.clear();
            view.onDestroy();
            super.onDropViewInstance(view);
        } catch (Exception e) {
        }
    }

    @Override
    public void addView(TextureMapView parent, View child, int index) {
        super.addView(parent, child, index);
    }

    @ReactProp(name = "mapType")
    public void setMapType(TextureMapView mapView, int mapType) {
        // The int is handed unchanged to Baidu's setMapType, so JS must send one of the SDK's map
        // type constants.
        mapView.getMap().setMapType(mapType);
    }

    @ReactProp(name = "trafficEnabled")
    public void setTrafficEnabled(TextureMapView mapView, boolean trafficEnabled) {
        mapView.getMap().setTrafficEnabled(trafficEnabled);
    }

    @ReactProp(name = "zoomLevel")
    public void setZoomLevel(TextureMapView mapView, float zoom) {
        // Animated, unlike centerCoordinate and the fitted view from marks, which are applied at
        // once through setMapStatus.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoom);
        mapView.getMap().animateMapStatus(mapStatusUpdate);
    }

    @ReactProp(name = "showMapScaleBar")
    public void setShowMapScaleBar(TextureMapView view, boolean enable) {
        view.showScaleControl(enable);
    }

    @ReactProp(name = "userLocation")
    public void setUserLocation(TextureMapView view, ReadableMap userLocation) {
        // A null prop leaves any earlier user location marker in place.
        if (userLocation == null)
            return;
        try {
            // Each coordinate may come from JS as a number or a numeric string such as "31.2". A
            // non-numeric string throws NumberFormatException, which the catch below only logs.
            // The same parsing repeats in every marker setter.
            double lat = userLocation.getType("latitude") == ReadableType.String ? Double.parseDouble(userLocation.getString("latitude")) : userLocation.getDouble("latitude");
            double lng = userLocation.getType("longitude") == ReadableType.String ? Double.parseDouble(userLocation.getString("longitude")) : userLocation.getDouble("longitude");
            LatLng latLng = new LatLng(lat, lng);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.user_location);
            MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false);
            BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
            // At most one user marker per view: the previous one is cleared before the new overlay
            // is stored. Without a wrapper the marker is never added.
            if (wraper != null) {
                wraper.clearUserLocationOverLay();
                wraper.setUserLocationOverLay(view.getMap().addOverlay(option));
            }
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    // 修改地图中心点坐标
    @ReactProp(name = "centerCoordinate")
    public void setCenterCoordinate(TextureMapView view, ReadableMap centerCoordinate) {
        if (centerCoordinate == null)
            return;
        try {
            double lat = centerCoordinate.getType("latitude") == ReadableType.String ? Double.parseDouble(centerCoordinate.getString("latitude")) : centerCoordinate.getDouble("latitude");
            double lng = centerCoordinate.getType("longitude") == ReadableType.String ? Double.parseDouble(centerCoordinate.getString("longitude")) : centerCoordinate.getDouble("longitude");
            LatLng latLng = new LatLng(lat, lng);
            MapStatus mapStatus = new MapStatus.Builder().target(latLng).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            // Applied without animation.
            view.getMap().setMapStatus(mapStatusUpdate);
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    // 标记省市point
    @ReactProp(name = "marks")
    public void setCitysCoordinate(TextureMapView view, ReadableArray marksArray) {
        // A null array keeps the existing city markers.
        if (marksArray == null) {
            return;
        }
        try {
            BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
            if (wraper == null) {
                return;
            }
            // Cleared before the loop, so each call replaces the whole set of city markers.
            wraper.clearCityOverLay();
            List<Double> lats = new ArrayList<>();
            List<Double> lngs = new ArrayList<>();

            for (int i = 0; i < marksArray.size(); i++) {
                // Every entry needs cityName, totalTime, totalMiles and vehicleNum as well as
                // coordinates. A missing key throws out of the loop, so markers already added in
                // this call stay on the map and the camera is not refitted.
                String cityName = marksArray.getMap(i).getString("cityName");
                double lat = marksArray.getMap(i).getType("latitude") == ReadableType.String ? Double.parseDouble(marksArray.getMap(i).getString("latitude")) : marksArray.getMap(i).getDouble("latitude");
                double lng = marksArray.getMap(i).getType("longitude") == ReadableType.String ? Double.parseDouble(marksArray.getMap(i).getString("longitude")) : marksArray.getMap(i).getDouble("longitude");
                lats.add(lat);
                lngs.add(lng);

                int totalTime = marksArray.getMap(i).getInt("totalTime");
                int totalMiles = marksArray.getMap(i).getInt("totalMiles");
                int vehicleNum = marksArray.getMap(i).getInt("vehicleNum");

                LatLng latLng = new LatLng(lat, lng);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.bus_on);
                // The statistics are stored on the marker itself under the type "city", so they
                // can be read back from a marker through its extraInfo.
                Bundle bundle = new Bundle();
                bundle.putInt("totalTime", totalTime);
                bundle.putInt("totalMiles", totalMiles);
                bundle.putInt("vehicleNum", vehicleNum);
                bundle.putString("cityName", cityName);
                bundle.putString("type", "city");
                MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false).extraInfo(bundle);

                // Holds the same values plus the Overlay handle returned by addOverlay, and is
                // handed to the wrapper with the rest of the city group.
                CityOverLayInfo cityOverLayInfo = new CityOverLayInfo();
                cityOverLayInfo.setLatitude(lat);
                cityOverLayInfo.setLongitude(lng);
                cityOverLayInfo.setCityName(cityName);
                cityOverLayInfo.setTotalMiles(totalMiles);
                cityOverLayInfo.setTotalTime(totalTime);
                cityOverLayInfo.setVehicleNum(vehicleNum);
                cityOverLayInfo.setOverlay(view.getMap().addOverlay(option));
                wraper.addCityOverLayInfos(cityOverLayInfo);
            }
            //自适应合适的比例尺
            Double maxLat = Collections.max(lats);
            // Collections.max and min throw on an empty list. An empty marks array therefore
            // clears the old city markers and logs a warning without moving the camera.
            Double minLat = Collections.min(lats);
            Double maxLng = Collections.max(lngs);
            Double minLng = Collections.min(lngs);
            // The north-east and south-west corners of the box around all city points.
            LatLng northEast = new LatLng(maxLat, maxLng);
            LatLng southWest = new LatLng(minLat, minLng);
            // With a single city both corners are the same point, so the distance is 0 and
            // setMyMapLevel zooms in to its maximum, level 23.
            setMyMapLevel(view.getMap(), northEast, southWest);
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    /**
     * 根据东北，西南经纬度自适应合适比例尺
     */
    public static void setMyMapLevel(BaiduMap baiduMap, LatLng northeast, LatLng southwest) {
        // Scale table in metres, largest first, ending in 0. The array index plus 6 becomes the
        // zoom level, so entries must stay in descending order.
        int[] scales = new int[]{2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000, 500, 100, 50, 20, 0};

        // DistanceUtil gives the straight-line distance in metres, truncated to an int. For
        // example, 30000 m passes entries 0 through 5 (2000000 down to 50000, all at least 30000)
        // and stops at index 6 (25000), giving zoom 12. Anything over 2000000 m stops at index 0,
        // giving zoom 6.
        int distance = (int) DistanceUtil.getDistance(northeast, southwest);
        // 找到第一个小于两点距离的刻度，其下标加6即为缩放级别
        int i = 0;
        // The length bound matters when the distance is 0: every entry, including the final 0,
        // satisfies the test, so i runs to 17 and the zoom becomes 23.
        while (i < scales.length && scales[i] >= distance) {
            i++;
        }
        // The result therefore always falls between 6 and 23.
        float zoomlevel = i + 6;

        // The centre is the plain average of the two corners, so it is the centre of the bounding
        // box.
        double centerLa = (northeast.latitude + southwest.latitude) / 2.0;
        double centerLo = (northeast.longitude + southwest.longitude) / 2.0;
        LatLng center = new LatLng(centerLa, centerLo);


        // Centre and zoom are set together in one status update without animation.
        MapStatus mapStatus = new MapStatus.Builder().target(center).zoom(zoomlevel).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    // 标记车cars
    @ReactProp(name = "vehiclesCoordinate")
    public void setVehiclesCoordinate(TextureMapView view, ReadableArray marksArray) {
        // A null array keeps the existing vehicle markers, while any non-null array replaces them
        // all.
        if (marksArray == null) {
            return;
        }
        try {
            BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
            if (wraper == null) {
                return;
            }
            wraper.clearVehicleOverLay();

            for (int i = 0; i < marksArray.size(); i++) {
				BitmapDescriptor bitmap = null;
                // Only an isOnline value of exactly 1 selects the "on" icon; any other value
                // selects the "off" one. The type field is optional and defaults to 1.
                int isOnline = marksArray.getMap(i).getInt("isOnline");
                int type = 1;       //默认当前绑定车辆为公交车
                if (marksArray.getMap(i).hasKey("type")) {
                    type = marksArray.getMap(i).getInt("type");
                }
                double lat = marksArray.getMap(i).getType("latitude") == ReadableType.String ? Double.parseDouble(marksArray.getMap(i).getString("latitude")) : marksArray.getMap(i).getDouble("latitude");
                double lng = marksArray.getMap(i).getType("longitude") == ReadableType.String ? Double.parseDouble(marksArray.getMap(i).getString("longitude")) : marksArray.getMap(i).getDouble("longitude");
                int vehicleID = marksArray.getMap(i).getInt("vehicleID");

                LatLng latLng = new LatLng(lat, lng);
                                                /* 按车辆类型选择图标：3 qiche，2 car，其他 bus */
                if (type == 3) {
                    bitmap = getBitmapDescriptor(isOnline, R.mipmap.qiche_on, R.mipmap.qiche_off);
                } else if (type == 2) {
                    bitmap = getBitmapDescriptor(isOnline, R.mipmap.car_on, R.mipmap.car_off);
                } else {
                    bitmap = getBitmapDescriptor(isOnline, R.mipmap.bus_on, R.mipmap.bus_off);
                }
                // The type "vehicle" and the vehicleID key are the same ones the offline and
                // moving vehicle markers use, so all vehicle markers carry the same extraInfo
                // shape.
                Bundle bundle = new Bundle();
                bundle.putString("type", "vehicle");
                bundle.putInt("vehicleID", vehicleID);
                MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false).extraInfo(bundle);

                VehicleOverLayInfo vehicleOverLayInfo = new VehicleOverLayInfo();
                vehicleOverLayInfo.setLatitude(lat);
                vehicleOverLayInfo.setLongitude(lng);
                vehicleOverLayInfo.setVehicleID(vehicleID);
                vehicleOverLayInfo.setOverlay(view.getMap().addOverlay(option));
                wraper.addVehicleOverLayInfo(vehicleOverLayInfo);
                bitmap.recycle();
            }
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    // 标记离线车offLineVehicles
    @ReactProp(name = "offLineVehicles")
    public void setOffLineVehiclesCoordinate(TextureMapView view, ReadableArray marksArray) {
        // Below zoom 5.5 the update is ignored entirely and the previous offline markers stay as
        // they were. This check runs before the null test, so it applies even to a null array.
        MapStatus status = view.getMap().getMapStatus();
        float zoom = status.zoom;
        if (zoom < 5.5) {
            return;
        }
        if (marksArray == null) {
            return;
        }
        try {
            BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
            if (wraper == null) {
                return;
            }

            //1.先对比之前的列表和最新的列表，确定哪些车还在刷新则不清除，哪些车不在不刷新则清除

            List<Integer> newVehicleIds = new ArrayList<>();
            for (int i = 0; i < marksArray.size(); i++) {
                int vehicleID = marksArray.getMap(i).getInt("vehicleID");
                newVehicleIds.add(vehicleID);
            }
            List<VehicleOverLayInfo> offLineVehicleOverLayInfo = wraper.getOffLineVehicleOverLayInfo();
            List<VehicleOverLayInfo> needRemoveInfo = new ArrayList<>();
            for (VehicleOverLayInfo info : offLineVehicleOverLayInfo) {
                //收到新的刷哦呢所中没有当前已有离线车的ID则删除
                if (!newVehicleIds.contains(info.getVehicleID())) {
                    needRemoveInfo.add(info);
                }
            }
            // Only markers whose ids are missing from the new array are removed, rather than the
            // whole group.
            wraper.clearOffLineVehicleOverLay(needRemoveInfo, false);

            //2.刷新最新的需要显示的离线车俩

            offLineVehicleOverLayInfo = wraper.getOffLineVehicleOverLayInfo();
            // The list is rebuilt after the removal so that it holds only the surviving ids. For
            // example, with {1,2,3} shown and {2,3,4} received, 1 is removed, 2 and 3 are skipped,
            // and only 4 is added.
            List<Integer> offLineVehicleIds = new ArrayList<>();
            for (VehicleOverLayInfo info : offLineVehicleOverLayInfo) {
                offLineVehicleIds.add(info.getVehicleID());
            }

            // A single descriptor serves every offline marker in this call and is recycled after
            // the loop. It always uses the bus_off icon, whatever type the vehicle has.
            BitmapDescriptor offBitMap = BitmapDescriptorFactory.fromResource(R.mipmap.bus_off);

            for (int i = 0; i < marksArray.size(); i++) {
                ReadableMap vehicle = marksArray.getMap(i);
                int vehicleId = vehicle.getInt("vehicleID");
                if (offLineVehicleIds.contains(vehicleId)) {
                    continue;
                }
                double lat = vehicle.getType("latitude") == ReadableType.String ? Double.parseDouble(vehicle.getString("latitude")) : vehicle.getDouble("latitude");
                double lng = vehicle.getType("longitude") == ReadableType.String ? Double.parseDouble(vehicle.getString("longitude")) : vehicle.getDouble("longitude");
                LatLng latLng = new LatLng(lat, lng);

                Bundle bundle = new Bundle();
                bundle.putString("type", "vehicle");
                bundle.putInt("vehicleID", vehicleId);
                MarkerOptions option = new MarkerOptions().position(latLng).icon(offBitMap).draggable(false).extraInfo(bundle);

                VehicleOverLayInfo vehicleOverLayInfo = new VehicleOverLayInfo();
                // Offline entries record only the id and the overlay, with no coordinates.
                vehicleOverLayInfo.setVehicleID(vehicleId);
                vehicleOverLayInfo.setOverlay(view.getMap().addOverlay(option));
                wraper.addOffLineVehicleOverLayInfo(vehicleOverLayInfo);
            }
            offBitMap.recycle();

        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    @ReactProp(name = "appState")
    public void setAppState(TextureMapView view, boolean active) {
        // Going inactive drops this view's animated vehicle markers and their last known
        // positions. The next onLineVehicles update then rebuilds them from scratch at their
        // reported positions.
        BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
        // A true value does nothing here.
        if (!active && wraper != null) {
            for (MoveVehicle vehicle : wraper.getMoveVehicleMap().values()) {
                vehicle.removeMarker();
            }
            wraper.getVehicleMap().clear();
            wraper.getMoveVehicleMap().clear();
        }
    }

    // 标记车onLineVehicles
    @ReactProp(name = "onLineVehicles")
    public void setOnLineVehiclesCoordinate(TextureMapView view, ReadableArray marksArray) {
        // The zoom is read once on entry. It decides both the 5.5 cutoff below and, later, whether
        // a movement is animated.
        MapStatus status = view.getMap().getMapStatus();
        float zoom = status.zoom;
        if (zoom < 5.5) {
            return;
        }
        if (marksArray == null) {
            return;
        }
        try {
            BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
            if (wraper == null) {
                return;
            }
            HashMap<Integer, LatLng> vehicleMap = wraper.getVehicleMap();
            HashMap<Integer, MoveVehicle> moveVehicleMap = wraper.getMoveVehicleMap();

            // Filled before any removal, so the set of gone vehicles is computed against the
            // complete new array.
            vehicleIds.clear();
            for (int i = 0; i < marksArray.size(); i++) {
                Integer vehicleId = marksArray.getMap(i).getInt("vehicleID");
                vehicleIds.add(vehicleId);
            }
            // The keys are copied so that removing entries from moveVehicleMap does not disturb
            // the collection being iterated. removeAll leaves only ids that were shown before but
            // are absent now. For example, with {5,7} moving and {7,9} received, only 5 is
            // removed.
            Collection<Integer> goneVehicleIds = new ArrayList<>(moveVehicleMap.keySet());
            goneVehicleIds.removeAll(vehicleIds);
            for (Object id : goneVehicleIds) {
                moveVehicleMap.get(id).removeMarker();
                moveVehicleMap.remove(id);
                vehicleMap.remove(id);
            }
            for (int i = 0; i < marksArray.size(); i++) {
                ReadableMap vehicle = marksArray.getMap(i);
                // The error field is optional and defaults to 0. It reaches MoveVehicle only when
                // the vehicle is first created, so later values for an existing vehicle are not
                // used.
                int error = 0;
                if (vehicle.hasKey("error")) {
                    error = vehicle.getInt("error");
                }
                double lat = vehicle.getType("latitude") == ReadableType.String ? Double.parseDouble(vehicle.getString("latitude")) : vehicle.getDouble("latitude");
                double lng = vehicle.getType("longitude") == ReadableType.String ? Double.parseDouble(vehicle.getString("longitude")) : vehicle.getDouble("longitude");
                Integer vehicleId = vehicle.getInt("vehicleID");
                LatLng latLng = new LatLng(lat, lng);
                // A vehicle seen for the first time is created at its reported position with start
                // and end equal, and that position is recorded. The comparison below therefore
                // finds no movement on the first sighting.
                if (!moveVehicleMap.containsKey(vehicleId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "vehicle");
                    bundle.putInt("vehicleID", vehicleId);
                    MoveVehicle moveVehicle = new MoveVehicle(view, mHandler, latLng, latLng, bundle,error);
                    moveVehicleMap.put(vehicleId, moveVehicle);
                    vehicleMap.put(vehicleId, latLng);
                }
                LatLng oldLatLng = vehicleMap.get(vehicleId);
                // Movement counts when latitude or longitude differs.
                if (oldLatLng.latitude != latLng.latitude || oldLatLng.longitude != latLng.longitude) {
                    // Above zoom 14, moveLooper is given the last recorded position and the new
                    // one. At or below 14 no moveLooper call is made, but the recorded position
                    // still advances, so a later animation starts from the newest point.
                    if (zoom > 14.0f) {
                        moveVehicleMap.get(vehicleId).moveLooper(vehicleMap.get(vehicleId), latLng);
                    }
                    vehicleMap.put(vehicleId, latLng);
                }
            }
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    /* 判断车在线模式*/
    private BitmapDescriptor getBitmapDescriptor(int isOnline, int onLineRes, int offLineRes) {
        // Only exactly 1 counts as online.
        if (isOnline == 1) {
            return BitmapDescriptorFactory.fromResource(onLineRes);
        } else {
            return BitmapDescriptorFactory.fromResource(offLineRes);
        }
    }


// 标记stations
    @ReactProp(name = "stationsCoordinate")
    public void setStationsCoordinate(TextureMapView view, ReadableArray marksArray) {
        // A null array keeps the existing station markers, while any other array replaces them
        // all.
        if (marksArray == null) {
            return;
        }
        try {
            BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
            if (wraper == null) {
                return;
            }
            wraper.clearStationOverLay();

            for (int i = 0; i < marksArray.size(); i++) {
                double lat = marksArray.getMap(i).getType("latitude") == ReadableType.String ? Double.parseDouble(marksArray.getMap(i).getString("latitude")) : marksArray.getMap(i).getDouble("latitude");
                double lng = marksArray.getMap(i).getType("longitude") == ReadableType.String ? Double.parseDouble(marksArray.getMap(i).getString("longitude")) : marksArray.getMap(i).getDouble("longitude");
                // Every entry needs an integer id and a name. These are stored in the marker's
                // extraInfo under type "station" as stationId and name.
                int id = marksArray.getMap(i).getInt("id");
                String name = marksArray.getMap(i).getString("name");
                LatLng latLng = new LatLng(lat, lng);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.hydrogen_station);
                Bundle bundle = new Bundle();
                bundle.putString("type", "station");
                bundle.putInt("stationId", id);
                bundle.putString("name", name);
                MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false).extraInfo(bundle);
                StationOverLayInfo stationOverLayInfo = new StationOverLayInfo();
                stationOverLayInfo.setId(id);
                stationOverLayInfo.setLatitude(lat);
                stationOverLayInfo.setLongitude(lng);
                stationOverLayInfo.setOverlay(view.getMap().addOverlay(option));
                wraper.addStationOverLayInfos(stationOverLayInfo);
            }

        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    //标记servicePerson
    @ReactProp(name = "personsCoordinate")
    public void setPersonsCoordinate(TextureMapView view, ReadableArray marksArray) {
        if (marksArray == null) {
            return;
        }
        try {
            BaiduMapWraper wraper = mapViewMaper.get(view.hashCode());
            if (wraper == null) {
                return;
            }
            wraper.clearPersonOverLay();
            // One set of options serves every avatar in this call: images are cropped and given a
            // corner radius of 100.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setRadius(100)
                    .setCrop(true)
                    .build();
            for (int i = 0; i < marksArray.size(); i++) {
                String userImg = "";
                // Each person gets a freshly inflated layout whose person_icon ImageView receives
                // the avatar.
                View marker = View.inflate(context, R.layout.person_location, null); // 创建视图;
                ImageView imageView = marker.findViewById(R.id.person_icon);

                // userImg is optional; whatever value ends up here is both bound as the image
                // source and copied into the marker's extraInfo.
                if (marksArray.getMap(i).hasKey("userImg")) {
                    userImg = marksArray.getMap(i).getString("userImg");
                }
                AvatarCallback avatarCallback = new AvatarCallback(marker);
                // xUtils loads the image into imageView and reports through AvatarCallback, which
                // holds the inflated layout. The callback's marker field is only assigned further
                // down, after the overlay exists.
                x.image().bind(imageView, userImg, imageOptions, avatarCallback);
                double lat = marksArray.getMap(i).getType("latitude") == ReadableType.String ? Double.parseDouble(marksArray.getMap(i).getString("latitude")) : marksArray.getMap(i).getDouble("latitude");
                double lng = marksArray.getMap(i).getType("longitude") == ReadableType.String ? Double.parseDouble(marksArray.getMap(i).getString("longitude")) : marksArray.getMap(i).getDouble("longitude");
                // userId, userName, address, stime and userPhone are all required. A missing key
                // throws and ends the loop, keeping the person markers added so far.
                int userId = marksArray.getMap(i).getInt("userId");
                String userName = marksArray.getMap(i).getString("userName");
                String address = marksArray.getMap(i).getString("address");
                String stime = marksArray.getMap(i).getString("stime");
                String userPhone = marksArray.getMap(i).getString("userPhone");
                LatLng latLng = new LatLng(lat, lng);
                Bundle bundle = new Bundle();
                bundle.putString("type", "person");
                bundle.putString("address", address);
                bundle.putString("userName", userName);
                bundle.putString("stime", stime);
                bundle.putString("userImg", userImg);
                bundle.putString("userPhone", userPhone);
                bundle.putDouble("latitude", lat);
                bundle.putDouble("longitude", lng);
                ServicePersonInfo servicePersonInfo = new ServicePersonInfo();
                // The numeric userId is kept as a string in ServicePersonInfo.
                servicePersonInfo.setUserId(String.valueOf(userId));
                servicePersonInfo.setLatitude(lat);
                servicePersonInfo.setLongitude(lng);
                servicePersonInfo.setAddress(address);
                servicePersonInfo.setStime(stime);
                servicePersonInfo.setUserName(userName);
                servicePersonInfo.setUserImg(userImg);
                servicePersonInfo.setUserPhone(userPhone);
                // The icon is rendered from the layout as it looks at this point, whether or not
                // the avatar has finished loading.
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(marker);
                MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false).extraInfo(bundle);
                servicePersonInfo.setOverlay(view.getMap().addOverlay(option));
                // The cast holds because addOverlay was given MarkerOptions. Linking the marker to
                // the callback lets the callback work with the marker created from this layout.
                avatarCallback.marker = (Marker) servicePersonInfo.getOverlay();
                wraper.addPersonOverLayInfos(servicePersonInfo);
            }
        } catch (Exception e) {
            Log.w("baidumap", e);
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each direct event is registered with a registrationName equal to its own name, so the JS
        // handler prop for an event has that same name.
        return MapBuilder.<String, Object>builder()
                .put("onMapChanged", MapBuilder.of("registrationName", "onMapChanged"))
                .put("onClickVehicleAnnotation", MapBuilder.of("registrationName", "onClickVehicleAnnotation"))
                .put("onClickStationAnnotation", MapBuilder.of("registrationName", "onClickStationAnnotation"))
                .put("onClickBlankRegion", MapBuilder.of("registrationName", "onClickBlankRegion"))
                .put("onClickCityAnnotation", MapBuilder.of("registrationName", "onClickCityAnnotation"))
                .put("onRegionChange", MapBuilder.of("registrationName", "onRegionChange"))
                .put("onCallPhone", MapBuilder.of("registrationName", "onCallPhone"))
                .build();
    }

    public void pushEvent(ThemedReactContext context, int viewId, String name, WritableMap data) {
        // Delivers data to the JS view identified by viewId; the name must be one of those
        // exported above for JS to receive it.
        context.getJSModule(RCTEventEmitter.class).receiveEvent(viewId, name, data);
    }

    @Override
    public String getName() {
        // JS refers to this native component by this name.
        return "RNTBaiduMapView";
    }

}
