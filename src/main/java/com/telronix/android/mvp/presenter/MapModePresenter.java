/*
 * Presents the map-mode screen. It keeps one model and gives the UI a callback that sends marker
 * taps to that model. populateUi is empty, so nothing is pushed to the UI up front.
 */
package com.telronix.android.mvp.presenter;

import com.amap.api.maps.model.Marker;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.MapModeModel;
import com.telronix.android.mvp.ui.MapModeUI;
import com.telronix.android.mvp.ui.callback.MapModeUICallBack;

public class MapModePresenter extends Presenter<MapModeUI, MapModeUICallBack> {

    private MapModeModel model;

    public MapModePresenter(MapModeUI ui) {
        super(ui);
        model = new MapModeModel();
    }

    @Override
    protected void populateUi(MapModeUI ui) {

    }

    @Override
    protected MapModeUICallBack createUiCallback(final MapModeUI ui) {
        return new MapModeUICallBack() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returns the model's boolean as the click result, so showPopupWindow decides
                // whether the tap counts as handled.
                return model.showPopupWindow(ui, marker);
            }
        };
    }

}
