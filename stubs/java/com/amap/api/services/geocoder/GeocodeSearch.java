// Stand-in for the AMap search SDK's GeocodeSearch (a server: reverse geocoding). The app's one
// query (MapUtil.geocoderSearch) has no caller and no listener in the app takes an answer, so no
// address server stands behind it and a query is not answered.
package com.amap.api.services.geocoder;

import android.content.Context;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
    }
}
