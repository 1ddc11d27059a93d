/*
 * Accumulates map points into a bounding box and turns it into an AMap camera update that fits
 * them all with a padding. The shared instance from get holds the builder, so measure calls
 * anywhere add to one box until restartMeasure or clear resets it; getCameraUpdate returns null
 * before any point is added.
 */
package com.telronix.android.utils;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class GetPrintAreaUtil {

    public static class Instance {
        public static final GetPrintAreaUtil instance = new GetPrintAreaUtil();
    }

    private GetPrintAreaUtil instance;

    private GetPrintAreaUtil() {

    }

    public static GetPrintAreaUtil get() {
        return Instance.instance;
    }

    private LatLngBounds.Builder latLngBounds;

    public void restartMeasure() {
        latLngBounds = null;
    }

    public void measure(LatLng latLng) {
        if(latLngBounds == null) {
            latLngBounds = LatLngBounds.builder();
        }
        latLngBounds.include(latLng);
    }

    public void clear() {
        latLngBounds = null;
    }

    public CameraUpdate getCameraUpdate(int padding) {

        CameraUpdate cameraUpdate = null;

        if(latLngBounds != null) {
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), padding);
        }

        return cameraUpdate;
    }

}
