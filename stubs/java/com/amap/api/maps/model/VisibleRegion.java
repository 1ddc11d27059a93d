// Stand-in for the AMap SDK's VisibleRegion: the bounds of the map on screen (the app reads no
// corner on its own).
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
