// Stand-in for the AMap search SDK's GeocodeSearch (a server: reverse geocoding). No address
// server is behind it: it answers each query, on the main thread and after the call returns, with
// the point asked about and a plain address that is that point written out ("lat,lng"), code 1000
// (the SDK's success code).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final int SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        handler.post(() -> {
            if (target == null) return;
            LatLonPoint p = query.getPoint();
            String plain = p == null ? "" : p.getLatitude() + "," + p.getLongitude();
            target.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(plain)), SUCCESS);
        });
    }
}
