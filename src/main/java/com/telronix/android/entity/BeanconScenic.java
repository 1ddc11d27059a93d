/*
 * Holds an _id, a title and a type, which Gson can fill through @Expose and which cross processes
 * as a Parcel. A fresh object reads as "" for both strings and -1 for type, so getType() returns
 * -1 when no value was supplied.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class BeanconScenic implements Parcelable {

    @Expose
    private String _id = "";

    public int getType() {
        return type;
    }

    @Expose
    private String title = "";

    @Expose
    private int type = -1;

    public String get_id() {
        return CommUtil.GetEmptyString(_id);
    }

    public String getTitle() {
        return CommUtil.GetEmptyString(title);
    }

    public BeanconScenic() {
    }

    /**
     * The read order _id, title, type must stay in step with writeToParcel. If the order is
     * changed in only one place, fields are mixed up silently, with no error.
     */
    protected BeanconScenic(Parcel in) {
        _id = in.readString();
        title = in.readString();
        type = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<BeanconScenic> CREATOR = new Parcelable.Creator<BeanconScenic>() {
        @Override
        public BeanconScenic createFromParcel(Parcel in) {
            return new BeanconScenic(in);
        }

        @Override
        public BeanconScenic[] newArray(int size) {
            return new BeanconScenic[size];
        }
    };
}
