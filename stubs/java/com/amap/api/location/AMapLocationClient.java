// Stand-in for the AMap location SDK's AMapLocationClient (a device: GPS and network positioning).
// It reports the position it is given, to its listener, on the thread that started it:
// at once on startLocation(), then again every option interval until stopLocation().
//   A test gives it:      AMapLocationClient.setDeviceLocation(location)   (null takes it back)
// Without it, each fix fails: latitude and longitude 0.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation deviceLocation;

    private AMapLocationListener listener;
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
        AMapLocation fix = given != null ? new AMapLocation(given) : new AMapLocation("lbs");
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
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
        listener = null;
    }

    private void locate() {
        if (!started) return;
        if (listener != null) listener.onLocationChanged(currentFix());
        if (started) handler.postDelayed(locate, option.getInterval());
    }
}
