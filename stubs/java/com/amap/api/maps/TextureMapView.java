// Stand-in for the AMap SDK's TextureMapView (the map view drawn on a TextureView in the real SDK):
// here the same plain view as the MapView stand-in.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
