/*
 * Bundles a latitude and longitude pair with a float distance and an int success value, all set
 * once by the constructor.
 */
package com.telronix.android.utils.event;

public class LocationEvent {

    public double lat = 0;
    public double lng = 0;
    public float distance = 0f;
    public int success = 0;
    public LocationEvent(double lat, double lng, float distance, int success){
        this.lat = lat;
        this.lng = lng;
        this.distance = distance;
        this.success = success;
    }

}
