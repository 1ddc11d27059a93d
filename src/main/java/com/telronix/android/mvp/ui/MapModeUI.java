/*
 * View contract for a map mode screen that exposes its type, a MapModePopupWindow and an Android
 * Context, takes requests and reacts to clicks on AMap Marker objects.
 */
package com.telronix.android.mvp.ui;

import android.content.Context;

import com.amap.api.maps.model.Marker;
import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.mvp.ui.callback.MapModeUICallBack;
import com.telronix.android.views.MapModePopupWindow;

public interface MapModeUI extends BaseUi<MapModeUICallBack> {


    int getType();

    void request(Object obj);

    void clickMarker(Marker marker, int index, String cardId);

    MapModePopupWindow getPopWindow();

    Context getContext();

}
