// Stand-in for the AMap location SDK's AMapLocation: a position (android.location.Location) with
// the address fields a fix carries. No address lookup stands behind the stand-in client, so they
// are empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getCityCode() {
        return "";
    }
}
