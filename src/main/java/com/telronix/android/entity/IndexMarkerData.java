/*
 * Plain holder for a marker's location, cover, type, display size, camera flag and id; the
 * constructor sets zero, false and empty-string defaults.
 */
package com.telronix.android.entity;

public class IndexMarkerData {
    public LocationModel location;
    public Cover cover;
    public int annotationType;
    public int displaySize;
    public boolean hasCameras;
    public String _id;

    public IndexMarkerData() {
        location = new LocationModel();
        cover = new Cover();
        this.annotationType = 0;
        this.displaySize = 0;
        this.hasCameras = false;
        this._id = "";
    }
}
