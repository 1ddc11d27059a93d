// Stand-in for the AMap SDK's UiSettings: which controls and gestures the map offers. The map
// stand-in pans on a drag only while scroll gestures are on; it draws no controls and zooms by no
// gesture, so the other settings change nothing.
package com.amap.api.maps;

public final class UiSettings {
    private boolean scrollGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setLogoPosition(int position) {
    }
}
