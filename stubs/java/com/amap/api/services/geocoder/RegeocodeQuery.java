// Stand-in for the AMap search SDK's RegeocodeQuery: "what lies at this point" (radius in metres,
// coordinate type such as GeocodeSearch.AMAP). GeocodeSearch answers none, so nothing is kept.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
