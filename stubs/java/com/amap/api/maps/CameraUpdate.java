// Stand-in for the AMap SDK's CameraUpdate: a change of the camera, applied by moveCamera and
// animateCamera to the camera the map has and the size of its view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
