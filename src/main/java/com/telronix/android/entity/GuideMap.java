/*
 * Holds a location, a cover and an id as a Parcelable value, so a GuideMap can be passed through
 * an Android Parcel and rebuilt by CREATOR. The no-arg constructor fills location and cover with
 * empty objects. The Parcel constructor instead takes whatever writeToParcel stored, in the same
 * order.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class GuideMap implements Parcelable {

    @Expose
    public LocationModel location;
    @Expose
    public Cover cover;
    @Expose
    private String _id;

    public GuideMap() {
        location = new LocationModel();
        cover = new Cover();
    }

    /**
     * Reads location, cover, then _id, which matches the write order in writeToParcel; reordering
     * either side shifts every later value.
     */
    protected GuideMap(Parcel in) {
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this._id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    /**
     * The stored _id is returned after passing through CommUtil.GetEmptyString, not as the raw
     * field.
     */
    public String getPackage_id() {
        return CommUtil.GetEmptyString(_id);
    }

    public void setPackage_id(String package_id) {
        this._id = package_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects are written with flags 0, not with the incoming flags.
        dest.writeParcelable(this.location, 0);
        dest.writeParcelable(this.cover, 0);
        dest.writeString(this._id);
    }

    public static final Parcelable.Creator<GuideMap> CREATOR = new Parcelable.Creator<GuideMap>() {
        @Override
        public GuideMap createFromParcel(Parcel source) {
            return new GuideMap(source);
        }

        @Override
        public GuideMap[] newArray(int size) {
            return new GuideMap[size];
        }
    };
}
