// Stand-in for the AMap SDK's Marker: a point drawn on the map, with its picture (the default
// marker when it was given none), anchor, z-index, attached object and visibility. The map that
// owns it (com.amap.api.maps.AMap) is its Host.
package com.amap.api.maps.model;

public final class Marker {
    /** Not in the SDK: what a marker asks of the map that holds it. */
    public interface Host {
        void removeMarker(Marker marker);

        void markerToTop(Marker marker);

        /** Its picture, place or visibility changed: the map redraws it. */
        void markerChanged(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private BitmapDescriptor icon;
    /** The point of the picture that stands on the position: its bottom centre, as in the SDK. */
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float zIndex;
    private boolean visible = true;
    private Object object;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.position;
        icon = options.icon != null ? options.icon : BitmapDescriptorFactory.defaultMarker();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.markerChanged(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.markerChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        host.markerChanged(this);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.markerChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.markerChanged(this);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Drawn above the markers of the same z-index. */
    public void setToTop() {
        host.markerToTop(this);
    }

    /** Perspective and animation period only change how a marker is drawn: nothing to keep. */
    public void setPerspective(boolean perspective) {
    }

    public void setPeriod(int period) {
    }

    public void remove() {
        host.removeMarker(this);
    }

    /** Removes the marker and lets go of its picture. */
    public void destroy() {
        remove();
        icon = null;
    }
}
