/*
 * Wraps a list of HotSearch entries for Parcel transport; a new instance leaves items null until
 * setItems is called.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HotSearchList implements Parcelable {
    private List<HotSearch> items;

    public HotSearchList() {

    }

    public List<HotSearch> getItems() {
        return items;
    }

    public void setItems(List<HotSearch> items) {
        this.items = items;
    }

    protected HotSearchList(Parcel in) {
        // If items was null when written, writeTypedList stores a count of -1 and
        // createTypedArrayList returns null, so null survives the round trip. Otherwise a new
        // ArrayList is built through HotSearch.CREATOR.
        this.items = in.createTypedArrayList(HotSearch.CREATOR);
    }

    public static final Parcelable.Creator<HotSearchList> CREATOR = new Parcelable.Creator<HotSearchList>() {
        @Override
        public HotSearchList createFromParcel(Parcel source) {
            return new HotSearchList(source);
        }

        @Override
        public HotSearchList[] newArray(int size) {
            return new HotSearchList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
