/*
 * Keeps process-wide static state about the user's position: the last fix, city code, today's home
 * notice and a formatted distance string. Both cacheLocation overloads update the in-memory
 * coordinates and also write latitude and longitude as strings to the "FISH_SAYING" preferences.
 * Only the AMapLocation overload records the full location and city code. All state is static, so
 * every caller in the process sees the same values.
 */
package com.telronix.android.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.telronix.android.entity.MainNotice;
import com.beldania.common.utils.PreferencesUtils;

public class LocationCache {

    private static final String DEFAULT_LAT = "DEFAULT_LAT";
    private static final String DEFAULT_LNG = "DEFAULT_LNG";

    /**
     * Only the AMapLocation overload sets this, so a LatLng update leaves it and lastCityId at
     * their previous values.
     */
    private   static AMapLocation lastLocation;
    private static String lastCityId;

    /**
     * Starts as "0" with no unit until setDistanceOfCurrentToCenter gets a non-negative value.
     */
    private static String distanceOfCurrentToCenter = "0";

    /**
     * The day's home notice, shown again when the main screen comes back.
     */
    private static MainNotice notice;

    /**
     * Stays 0.0 until the first cacheLocation, so getLastLatLng returns (0, 0) before any fix.
     */
    private static double lastLat = 0.0;
    private static double lastLng = 0.0;


    public static MainNotice getNotice() {
        return notice;
    }

    public static void setNotice(MainNotice notice) {
        LocationCache.notice = notice;
    }

    public static String getLastCityId() {
        return lastCityId;
    }

    public static void setLastCityId(String lastCityId) {
        LocationCache.lastCityId = lastCityId;
    }

    public  static AMapLocation getLastLocation() {
        return lastLocation;
    }

    public static double getLastLat() {
        return lastLat;
    }

    public static double getLastLng() {
        return lastLng;
    }

    public static void cacheLocation(Context context, AMapLocation location){
        if(null == context || null == location){
            return;
        }
        lastLocation = location;

        // Coordinates are stored as decimal strings built by concatenating with an empty string.
        PreferencesUtils.putString(context, "FISH_SAYING",
                DEFAULT_LAT, location.getLatitude() + "");
        PreferencesUtils.putString(context, "FISH_SAYING",
                DEFAULT_LNG, location.getLongitude() + "");

        lastLat = location.getLatitude();
        lastLng = location.getLongitude();

        lastCityId = location.getCityCode();
    }

    public  static void cacheLocation(Context context,LatLng latLng){
        if(null == context || null == latLng){
            return;
        }
        PreferencesUtils.putString(context, "FISH_SAYING",
                DEFAULT_LAT, latLng.latitude + "");

        PreferencesUtils.putString(context, "FISH_SAYING",
                DEFAULT_LNG,latLng.longitude + "");

        lastLat = latLng.latitude;
        lastLng = latLng.longitude;

    }

    public static LatLng getLastLatLng(){
        LatLng latLng = new LatLng(lastLat,lastLng);
        return latLng;
    }

    public static String getDistanceOfCurrentToCenter() {
        return distanceOfCurrentToCenter;
    }

    /**
     * Below 1000 the fractional part is truncated to whole metres, e.g. 523.7 gives "523M". Up to
     * 10 km one decimal is kept, e.g. 2345 gives "2.3KM". From 10 km up it rounds to whole km,
     * e.g. 15600 gives "16KM". A negative or NaN input matches no branch and leaves the old string
     * unchanged.
     */
    public static void setDistanceOfCurrentToCenter(
            double mDistanceOfCurrentToCenter) {

        if (mDistanceOfCurrentToCenter >= 0 && mDistanceOfCurrentToCenter < 1000) {
            LocationCache.distanceOfCurrentToCenter = (int)mDistanceOfCurrentToCenter + "M";
        } else if (mDistanceOfCurrentToCenter >= 1000 && mDistanceOfCurrentToCenter < 10 * 1000) {
            // String.format uses the default locale, so the decimal separator may be a comma.
            LocationCache.distanceOfCurrentToCenter = (String.format("%.1fKM", mDistanceOfCurrentToCenter / 1000));
        } else if (mDistanceOfCurrentToCenter >= 10 * 1000) {
            LocationCache.distanceOfCurrentToCenter = String.format("%.0fKM", mDistanceOfCurrentToCenter / 1000);
        }
    }


}
