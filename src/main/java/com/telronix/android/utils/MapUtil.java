/*
 * Opens a place on a map and wraps reverse geocoding. launchMap looks for any of five map apps by
 * package name. If one is found it sends a geo: view intent; if none is found, or any step throws,
 * it falls back to the AMap mobile web page. geocoderSearch starts an asynchronous reverse-geocode
 * whose result goes to the given listener.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.telronix.android.entity.Gps;
import com.telronix.android.entity.Place;

public class MapUtil {

    private static final String BAIDU_MAP = "com.baidu.BaiduMap";

    private static final String GAODE_MAP = "com.autonavi.minimap";

    private static final String TENCENT_MAP = "com.tencent.map";

    private static final String GOOGLE_MAP = "com.google.android.apps.maps";

    private static final String BRUT_GOOGLE_MAP = "brut.googlemaps";

    public static void launchMap(Context context, Place place) {
        try {
            // The try also covers launchMapApp, so an exception from the conversion or from
            // startActivity falls through to the web map as well.
            if (checkApkExist(context, GAODE_MAP) ||
                    checkApkExist(context, BAIDU_MAP) ||
                    checkApkExist(context,TENCENT_MAP) ||
                    checkApkExist(context,BRUT_GOOGLE_MAP) ||
                    checkApkExist(context,GOOGLE_MAP)) {
                launchMapApp(context, place);
                return;
            }

        } catch (Exception e) { }

        launchWebMap(context,place);
    }

    /**
     * 启动地图应用
     */
    public static void launchMapApp(Context context, Place place) {
        // The geo URI uses coordinates converted by PositionUtil.gcj_To_Gps84, while the web URL
        // below uses place.lat and place.lng unchanged.
        Gps gps = PositionUtil.gcj_To_Gps84(place.lat, place.lng);
        // The place name is appended encoded as the label of the q parameter.
        Uri mapUri = Uri.parse(new StringBuffer()
                .append("geo:")
                .append(gps.getWgLat())
                .append(",")
                .append(gps.getWgLon())
                .append("?q=")
                .append(gps.getWgLat()).append(",").append(gps.getWgLon())
                .append("(").append(Uri.encode(place.getPlacename())).append(")")
                .toString());
        // ACTION_VIEW on a geo: URI lets the system choose whichever installed app handles it.
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        context.startActivity(mIntent);
    }

    /**
     * 启动web地图
     *
     * @param context
     * @param place
     */
    public static void launchWebMap(Context context, Place place) {
        Uri mapUri = Uri.parse(new StringBuffer()
                .append("http://m.amap.com/?to=")
                .append(place.lat)
                .append(",")
                .append(place.lng)
                // A '#' would start the fragment and a '&' the next parameter, so these two are
                // escaped; other characters go as they are.
                .append("(").append(place.getPlacename().replace("#", "%23").replace("&", "%26"))
                .append(")")
                .toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
        context.startActivity(intent);
    }

    /**
     * Null or empty names count as absent. GET_UNINSTALLED_PACKAGES also matches apps that were
     * uninstalled but kept their data.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * The query is fired off and forgotten; results and errors reach only onGeocodeSearchListener.
     */
    public static void geocoderSearch(Context context, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener,
                                      LatLonPoint latLonPoint){
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        // 200表示以点为中心的椭球范围
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }
}
