/*
 * Callback forwarding an AMap Marker click and returning a boolean to the caller.
 */
package com.telronix.android.mvp.ui.callback;

import com.amap.api.maps.model.Marker;

public interface MapModeUICallBack {
    boolean onMarkerClick(Marker marker);
}
