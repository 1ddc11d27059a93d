// Stand-in for the AMap location SDK's AMapLocationClient (a device: GPS and network positioning).
// It reports the position it is given, to every listener set, on the thread that started it:
// at once on startLocation(), then again every option interval until stopLocation().
//   A test gives it:      AMapLocationClient.setDeviceLocation(location)   (null takes it back)
//   A start command:      -Damap.location=LAT,LNG   e.g. -Damap.location=30.6453751,104.0494525
//                         (read when no location was set in code)
// With neither, each fix fails as the real SDK's does: errorCode 13, latitude and longitude 0.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static AMapLocation deviceLocation;

    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private final Handler handler;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable locate = this::locate;

    public AMapLocationClient(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Not in the SDK: the position every client reports from now on (null: no fix). */
    public static synchronized void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
    }

    static synchronized AMapLocation currentFix() {
        AMapLocation given = deviceLocation;
        if (given == null) {
            String property = System.getProperty("amap.location");
            if (property != null && property.contains(",")) {
                String[] parts = property.split(",");
                given = new AMapLocation("gps");
                given.setLatitude(Double.parseDouble(parts[0].trim()));
                given.setLongitude(Double.parseDouble(parts[1].trim()));
            }
        }
        AMapLocation fix;
        if (given != null) {
            fix = new AMapLocation(given);
            fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        } else {
            fix = new AMapLocation("lbs");
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        }
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void locate() {
        if (!started) return;
        AMapLocation fix = currentFix();
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(fix);
        }
        if (started) handler.postDelayed(locate, option.getInterval());
    }
}
