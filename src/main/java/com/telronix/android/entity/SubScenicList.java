/*
 * Parcelable page of SubScenic items with a total count and an area longitude/latitude pair. It
 * travels between Android components through writeToParcel and the Parcel constructor, which must
 * use the same field order. The inherited BaseModel date fields are not written to the parcel, so
 * an unparceled copy gets the fresh DateModel instances that BaseModel creates.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.entity.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SubScenicList extends BaseModel implements Parcelable {
    public int total;
    public List<SubScenic> items = new ArrayList<SubScenic>();

    /**
     * No setter exists here, and within this class only the Parcel constructor assigns these two
     * values.
     */
    private double area_lng;
    private double area_lat;

    public double getArea_lng() {
        return area_lng;
    }

    public double getArea_lat() {
        return area_lat;
    }

    /**
     * Reads in the exact order writeToParcel writes: total, items, then area_lng and area_lat.
     * Change both together, or
     * every later value is read from the wrong offset.
     */
    protected SubScenicList(Parcel in) {
        total = in.readInt();
        // The Parcel constructor replaces the default empty list, so a list written as null comes
        // back null.
        items = in.createTypedArrayList(SubScenic.CREATOR);
        area_lng = in.readDouble();
        area_lat = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Zero tells Android that no file descriptors are inside the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(items);
        dest.writeDouble(area_lng);
        dest.writeDouble(area_lat);
    }

    /**
     * Android finds this static field by name to rebuild instances; newArray only sizes an empty
     * array.
     */
    public static final Creator<SubScenicList> CREATOR = new Creator<SubScenicList>() {
        @Override
        public SubScenicList createFromParcel(Parcel in) {
            return new SubScenicList(in);
        }

        @Override
        public SubScenicList[] newArray(int size) {
            return new SubScenicList[size];
        }
    };
}
