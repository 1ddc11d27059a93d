// Stand-in for the AMap search SDK's LatLonPoint: a point in degrees for search queries (which
// GeocodeSearch answers none of, so nothing is kept).
package com.amap.api.services.core;

public class LatLonPoint {

    public LatLonPoint(double latitude, double longitude) {
    }
}
