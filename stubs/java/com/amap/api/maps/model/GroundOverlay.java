// Stand-in for the AMap SDK's GroundOverlay: a picture laid over a box of the map, shown or hidden.
package com.amap.api.maps.model;

public final class GroundOverlay {
    private final BitmapDescriptor image;
    private final LatLngBounds bounds;
    private final float zIndex;
    private boolean visible = true;

    public GroundOverlay(GroundOverlayOptions options) {
        image = options.image;
        bounds = options.bounds;
        zIndex = options.zIndex;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
