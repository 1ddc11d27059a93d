/*
 * Holds an image source string and builds sized variants of it. Its fields are marked with Gson's
 * @Expose and are copied across processes as a Parcel. The getX* methods ignore any stored
 * counterpart and work only from source, appending a size suffix through cutPhoto when source
 * contains "telronix".
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class Avatar implements Parcelable {

    public Avatar() {
    }

    @Expose
    private String source;
    @Expose
    private String x80;
    @Expose
    private String x180;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order source, x80, x180 must match the read order in the private Parcel
        // constructor, because Parcel values carry no names.
        dest.writeString(source);
        dest.writeString(x80);
        dest.writeString(x180);
    }

    private Avatar(Parcel in) {
        source = in.readString();
        x80 = in.readString();
        x180 = in.readString();
    }

    public String getSource() {
        return CommUtil.GetEmptyString(source);
    }

    /**
     * The size is derived from source, and the x80 field is ignored. For example,
     * "telronix/a.jpg" becomes "telronix/a.jpg@80w_80h". A source without "telronix" is
     * returned unsized.
     */
    public String getX80() {
        if (source == null) return "";
        // contains() is case-sensitive and matches anywhere in the string, including a host or
        // folder segment.
        return source.contains("telronix") ? cutPhoto(source, 80) : CommUtil.GetEmptyString(source);
    }

    /**
     * Follows the same rule as getX80 with 180: "telronix/a.jpg" becomes
     * "telronix/a.jpg@180w_180h". The x180 field is not read.
     */
    public String getX180() {
        if (source == null) return "";
        return source.contains("telronix") ? cutPhoto(source, 180) : CommUtil.GetEmptyString(source);
    }

    /**
     * No x320 field exists, so the value comes only from source, for example
     * "telronix/a.jpg@320w_320h".
     */
    public String getX320() {
        if (source == null) return "";
        return source.contains("telronix") ? cutPhoto(source, 320) : CommUtil.GetEmptyString(source);
    }

    private String cutPhoto(String source, int dimensions) {
        return (source == null) ? "" : source + "@" + dimensions + "w_" + dimensions + "h";
    }

    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel source) {
            return new Avatar(source);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
