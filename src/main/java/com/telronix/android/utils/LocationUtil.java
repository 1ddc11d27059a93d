package com.telronix.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位
 */
public class LocationUtil {

    private AMapLocationClient locationClient;
    private final Context context;
    private final AMapLocationClientOption option;
    private final AMapLocationListener listener;

    /**
     * Fixes go to listener from startLocation until stopLocation.
     */
    public LocationUtil(Context context, AMapLocationListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        locationClient = new AMapLocationClient(this.context);
        option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(listener);
    }

    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(listener);
        }
        locationClient.startLocation();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * The place of a fix as city and district, e.g. "杭州市西湖区"; the full address when the
     * fix has neither, and "" for none.
     */
    public static String getLocationAdress(AMapLocation location) {
        if (location == null) {
            return "";
        }
        String city = CommUtil.GetEmptyString(location.getCity());
        String district = CommUtil.GetEmptyString(location.getDistrict());
        if (TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            return CommUtil.GetEmptyString(location.getAddress());
        }
        return city + district;
    }
}
