/*
 * Represents one sub-spot in a Scenic's subs list, with an id, title, cover, address, location and
 * separate lat and lng values. Gson fills it, and it is parceled inside its parent Scenic through
 * writeTypedList. writeToParcel and the Parcel constructor handle the ten fields in the same
 * order.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.entity.base.BaseModel;
import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class SubScenic extends BaseModel implements Parcelable {
    @Expose
    public int has_fishbeacon = 0;
    @Expose
    private String title = "";
    @Expose
    public Cover cover = new Cover();
    @Expose
    private String address = "";
    @Expose
    public LocationModel location = new LocationModel();
    @Expose
    public int sub_trim_total = 0;
    @Expose
    public int voice_total = 0;

    @Expose
    private String _id;

    /**
     * lat and lng are stored apart from location, and this class does not keep them in step with
     * it.
     */
    @Expose
    private double lat;
    @Expose
    private double lng;

    /**
     * Only exactly 1 counts as true. Any other value, such as 2, returns false.
     */
    public boolean hasFishBeacon() {
        return has_fishbeacon == 1;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTitle() {
        return CommUtil.GetEmptyString(title);
    }

    public String get_id() {
        return CommUtil.GetEmptyString(_id);
    }

    /**
     * This constructor keeps the field initializers, so a new instance has an empty title and
     * address and fresh Cover and LocationModel objects.
     */
    public SubScenic() {
    }

    /**
     * Values read here replace those initializers. A cover or location that was written as null
     * reads back as null. The order must match writeToParcel.
     */
    protected SubScenic(Parcel in) {
        has_fishbeacon = in.readInt();
        _id = in.readString();
        title = in.readString();
        cover = in.readParcelable(Cover.class.getClassLoader());
        address = in.readString();
        location = in.readParcelable(LocationModel.class.getClassLoader());
        sub_trim_total = in.readInt();
        voice_total = in.readInt();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints, strings, parcelables and doubles must keep this exact order, because the
        // constructor reads positionally with no field names.
        dest.writeInt(has_fishbeacon);
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeParcelable(cover, flags);
        dest.writeString(address);
        dest.writeParcelable(location, flags);
        dest.writeInt(sub_trim_total);
        dest.writeInt(voice_total);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    public static final Creator<SubScenic> CREATOR = new Creator<SubScenic>() {
        @Override
        public SubScenic createFromParcel(Parcel in) {
            return new SubScenic(in);
        }

        @Override
        public SubScenic[] newArray(int size) {
            return new SubScenic[size];
        }
    };
}
