/*
 * Wraps a list of Scenic items together with a total count; SearchInfo uses it for its scenic
 * results. It parcels both fields in the same order. total is stored apart from items, so it need
 * not equal items.size().
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ScenicList implements Parcelable {
    private int total = 0;

    private List<Scenic> items = new ArrayList<>();

    public List<Scenic> getItems() {
        return items;
    }

    public void setItems(List<Scenic> items) {
        this.items = items;
    }

    protected ScenicList(Parcel in) {
        total = in.readInt();
        // Each element is rebuilt through Scenic.CREATOR, so each Scenic's nested parent and sub
        // list are rebuilt too.
        items = in.createTypedArrayList(Scenic.CREATOR);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(items);
    }

    public static final Creator<ScenicList> CREATOR = new Creator<ScenicList>() {
        @Override
        public ScenicList createFromParcel(Parcel in) {
            return new ScenicList(in);
        }

        @Override
        public ScenicList[] newArray(int size) {
            return new ScenicList[size];
        }
    };
}
