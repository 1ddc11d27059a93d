/*
 * Holds one MapView, not attached to any layout, in a lazily created singleton to take map
 * screenshots. Call createMap first, then getMapShot as often as needed, then destroyMap before
 * creating again. MapShotOptions turns a base point plus offsets and a zoom into the camera move
 * applied before each shot.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

public class MapShotUtils {
    private MapView mapView;
    /**
     * The holder class is loaded only on the first call to get(), which creates the single
     * instance then.
     */
    private static class Instance {
        private static MapShotUtils instance = new MapShotUtils();
    }
    private MapShotUtils() {
    }

    public static MapShotUtils get() {
        return Instance.instance;
    }

    //需要手动销毁地图
    public void createMap(Context context, Bundle bundle) {
        // Refuses to replace a live map, so destroyMap must run before createMap can be called
        // again.
        if (isMapAvaliable()) {
            throw new RuntimeException("Please call destroyMap when you destroy the activity!");
        }
        mapView = new MapView(context);
        mapView.onCreate(bundle);
    }

    /**
     * Does nothing when no map exists; otherwise it destroys the view and drops the reference so
     * createMap is allowed again.
     */
    public void destroyMap() {
        if (isMapAvaliable()) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    private boolean isMapAvaliable() {
        return mapView != null;
    }

    //获取地图当前点的截图
    public void getMapShot(MapShotOptions options, AMap.OnMapScreenShotListener listener) {
        // Silently does nothing when no map exists. Otherwise the camera moves first, so the
        // screenshot the library delivers to the listener shows the new position.
        if (isMapAvaliable()) {
            mapView.getMap().moveCamera(options.getCameraUpdate());
            mapView.getMap().getMapScreenShot(listener);
        }
    }

    /**
     * The camera centre is the base point plus its offset, e.g. lat 30.0 with latOffset 0.01
     * centres at 30.01.
     */
    public static class MapShotOptions {
        //这个点为基准点
        double lat;
        //纬度偏移
        double latOffset;
        //这个点为基准点
        double lng;
        //经度偏移
        double lngOffset;
        float zoom;

        public MapShotOptions(double lat, double latOffset, double lng, double lngOffset, float zoom) {
            this.lat= lat;
            this.latOffset = latOffset;
            this.lng = lng;
            this.lngOffset = lngOffset;
            this.zoom = zoom;
        }

        public CameraUpdate getCameraUpdate() {
            return CameraUpdateFactory.newLatLngZoom(new LatLng(lat + latOffset, lng + lngOffset), zoom);
        }
    }


}
