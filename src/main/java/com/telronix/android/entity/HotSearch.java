package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One hot search keyword.
 */
public class HotSearch implements Parcelable {
    private String name;

    public HotSearch() {
    }

    protected HotSearch(Parcel in) {
        name = in.readString();
    }

    public String getSearchName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<HotSearch> CREATOR = new Creator<HotSearch>() {
        @Override
        public HotSearch createFromParcel(Parcel in) {
            return new HotSearch(in);
        }

        @Override
        public HotSearch[] newArray(int size) {
            return new HotSearch[size];
        }
    };
}
