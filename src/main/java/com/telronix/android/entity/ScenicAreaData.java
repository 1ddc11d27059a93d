/*
 * Carries the data for one scenic area's map: a map image, a location, a sub-spot count and a list
 * of ScenicChildren. Gson fills it through the @Expose fields. Android components pass it to each
 * other as a Parcelable, and writeToParcel and the Parcel constructor handle the four fields in
 * the same order.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ScenicAreaData implements Parcelable {

    @Expose
    private int sub_trim_total;

    public int getSub_trim_total() {
        return sub_trim_total;
    }

    @Expose
    private String map_image;

    public String getMapImage() {
        return CommUtil.GetEmptyString(map_image);
    }

    @Expose
    private LocationModel location;

    public LocationModel getLocation() {
        return location;
    }

    /**
     * Starts as an empty list. A copy rebuilt from a Parcel where the list was written as null
     * holds null instead.
     */
    @Expose
    private List<ScenicChildren> items = new ArrayList<>();

    /**
     * There is no public constructor, so outside this class instances come from reflective
     * creation such as Gson or from CREATOR. The read order must match writeToParcel.
     */
    protected ScenicAreaData(Parcel in) {
        sub_trim_total = in.readInt();
        map_image = in.readString();
        location = in.readParcelable(LocationModel.class.getClassLoader());
        items = in.createTypedArrayList(ScenicChildren.CREATOR);
    }

    public List<ScenicChildren> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sub_trim_total);
        dest.writeString(map_image);
        dest.writeParcelable(location, flags);
        dest.writeTypedList(items);
    }

    public static final Creator<ScenicAreaData> CREATOR = new Creator<ScenicAreaData>() {
        @Override
        public ScenicAreaData createFromParcel(Parcel in) {
            return new ScenicAreaData(in);
        }

        @Override
        public ScenicAreaData[] newArray(int size) {
            return new ScenicAreaData[size];
        }
    };
}
