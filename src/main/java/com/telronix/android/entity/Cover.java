package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * An image in several sizes. A size the server sent is used as it is; a missing one is cut from
 * source the way Avatar does it ("telronix/a.jpg" becomes "telronix/a.jpg@80w_80h"), and a source
 * of another host is returned unsized. Every getter returns "" rather than null.
 */
public class Cover implements Parcelable {
    @Expose
    private String source;
    @Expose
    private String x80;
    @Expose
    private String x160;
    @Expose
    private String x180;
    @Expose
    private String x320;
    @Expose
    private String x640;

    public Cover() {
    }

    /**
     * Reads source, x80, x160, x180, x320, x640: the order writeToParcel writes them.
     */
    protected Cover(Parcel in) {
        source = in.readString();
        x80 = in.readString();
        x160 = in.readString();
        x180 = in.readString();
        x320 = in.readString();
        x640 = in.readString();
    }

    public String getSource() {
        return TextUtils.isEmpty(source) ? "" : source;
    }

    public String getX80() {
        return sized(x80, 80);
    }

    public String getX160() {
        return sized(x160, 160);
    }

    public String getX180() {
        return sized(x180, 180);
    }

    public String getX320() {
        return sized(x320, 320);
    }

    public String getX640() {
        return sized(x640, 640);
    }

    private String sized(String url, int dimensions) {
        if (!TextUtils.isEmpty(url)) return url;
        if (source == null) return "";
        return source.contains("telronix") ? source + "@" + dimensions + "w_" + dimensions + "h" : source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(x80);
        dest.writeString(x160);
        dest.writeString(x180);
        dest.writeString(x320);
        dest.writeString(x640);
    }

    public static final Creator<Cover> CREATOR = new Creator<Cover>() {
        @Override
        public Cover createFromParcel(Parcel in) {
            return new Cover(in);
        }

        @Override
        public Cover[] newArray(int size) {
            return new Cover[size];
        }
    };
}
