/*
 * Holds an _id, a Cover and a link, filled by Gson through @Expose and passed across processes as
 * a Parcel. Only link has an accessor; cover is public.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class BeanconWeb implements Parcelable {
    @Expose
    private String _id;
    @Expose
    public Cover cover = new Cover();
    @Expose
    private String link;

    public BeanconWeb() {
    }

    /**
     * Reads _id, cover and link in the order writeToParcel writes them. cover starts as a new
     * Cover, but this line replaces it with whatever was written, which is null if cover was null
     * at write time.
     */
    protected BeanconWeb(Parcel in) {
        _id = in.readString();
        cover = in.readParcelable(Cover.class.getClassLoader());
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeParcelable(cover, flags);
        dest.writeString(link);
    }

    public static final Creator<BeanconWeb> CREATOR = new Creator<BeanconWeb>() {
        @Override
        public BeanconWeb createFromParcel(Parcel in) {
            return new BeanconWeb(in);
        }

        @Override
        public BeanconWeb[] newArray(int size) {
            return new BeanconWeb[size];
        }
    };

    public String getLink() {
        return CommUtil.GetEmptyString(link);
    }
}
