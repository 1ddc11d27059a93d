package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable page of Voice results. total is kept apart from items.size() and can differ from it.
 */
public class VoiceList implements Parcelable {
    private int total = 0;
    private List<Voice> items = new ArrayList<>();

    public VoiceList() {
    }

    public List<Voice> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * total comes before items. Keep this order in step with writeToParcel.
     */
    protected VoiceList(Parcel in) {
        total = in.readInt();
        items = in.createTypedArrayList(Voice.CREATOR);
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

    public static final Creator<VoiceList> CREATOR = new Creator<VoiceList>() {
        @Override
        public VoiceList createFromParcel(Parcel in) {
            return new VoiceList(in);
        }

        @Override
        public VoiceList[] newArray(int size) {
            return new VoiceList[size];
        }
    };
}
