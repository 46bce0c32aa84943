/*
 * React Native module that passes a route request from JavaScript to an installed map app. One
 * path converts both ends from Baidu coordinates and opens an androidamap route URI in package
 * com.autonavi.minimap. The other opens a baidumap direction URI with the destination strings as
 * given. Both show a toast and return when the destination is missing, and start the activity from
 * the application context.
 */
package com.mitalin.baidumap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mitalin.MainApplication;

public class MapNavigateModule extends ReactContextBaseJavaModule {
    /**
     * This is the application context, not an activity, so every intent started here carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;

    public MapNavigateModule(ReactApplicationContext context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    //获取高德地图路径导航
    @ReactMethod
    public void gaodeMapGuide(String destLatitude, String destLongitude, String destName) {
        if (destLatitude == null || destLongitude == null) {
            Toast.makeText(context, "未获取到目标位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // The start point comes from the static MainApplication.userLocation, which this module
        // does not set.
        if (MainApplication.userLocation == null) {
            Toast.makeText(context, "用户位置错误", Toast.LENGTH_SHORT).show();
            return;
        }
        //将百度坐标转换为高德坐标
        Point userPoint = LocalCoordinatorConvertor.bd_google_encrypt(MainApplication.userLocation.latitude, MainApplication.userLocation.longitude);//这里传百度坐标系 用户位置
        // Double.parseDouble runs outside the try, so a non-numeric destination throws to the
        // JavaScript caller and is not printed.
        Point destPoint = LocalCoordinatorConvertor.bd_google_encrypt(Double.parseDouble(destLatitude), Double.parseDouble(destLongitude));//目标位置
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("androidamap://route?sourceApplication="
                            + "softname&slat=" + userPoint.getLat()
                            + "&slon=" + userPoint.getLng()
                            + "&sname=" + "当前位置&dlat=" + destPoint.getLat()
                            + "&dlon=" + destPoint.getLng()
                            + "&dname=" + Uri.encode(destName)
                            + "&dev=0&m=0&t=0&showType=1"));
            intent.setPackage("com.autonavi.minimap");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The intent is built first and started only if the package is present; otherwise a
            // toast asks for the install.
            if (isInstalled("com.autonavi.minimap")) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "请先安装高德地图客户端", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取百度地图路径导航
    @ReactMethod
    public void baiduMapGuide(String destLatitude, String destLongitude, String destName) {
        if (destLatitude == null || destLongitude == null) {
            Toast.makeText(context, "未获取到目标位置", Toast.LENGTH_SHORT).show();
            return;
        }
        // This path needs no user location and no coordinate conversion. startActivity here sits
        // outside any try.
        if (!isInstalled("com.baidu.BaiduMap")) {
            Toast.makeText(context, "请先安装百度地图客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        //设置标志位
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //格式:baidumap://map/direction?destination=latlng:纬度,经度|name:名称
        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                + destLatitude + "," + destLongitude + "|name:" + Uri.encode(destName)
                + "&mode=driving&src=" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Treats an app as installed when the package manager knows it (the manifest's queries let it
     * see the two map apps). Returns false if the check throws.
     */
    public Boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getName() {
        return "MapNavigateModule";
    }
}
