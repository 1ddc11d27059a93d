/*
 * Carries three floats, zoom, width and heigh, across a Parcel; every constructor sets all three,
 * and the no-arg one sets them to zero.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class GuideMapZoom implements Parcelable {

    @Expose
    public float zoom;
    @Expose
    public float width;
    @Expose
    public float heigh;

    public GuideMapZoom() {
        this.zoom = 0;
        this.width = 0;
        this.heigh = 0;
    }

    /**
     * Reads zoom, width, heigh in the same order writeToParcel writes them. All three are floats,
     * so swapping the order on one side would exchange values silently instead of failing.
     */
    protected GuideMapZoom(Parcel in) {
        this.zoom = in.readFloat();
        this.width = in.readFloat();
        this.heigh = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.zoom);
        dest.writeFloat(this.width);
        dest.writeFloat(this.heigh);
    }

    public static final Parcelable.Creator<GuideMapZoom> CREATOR = new Parcelable.Creator<GuideMapZoom>() {
        @Override
        public GuideMapZoom createFromParcel(Parcel in) {
            return new GuideMapZoom(in);
        }

        @Override
        public GuideMapZoom[] newArray(int size) {
            return new GuideMapZoom[size];
        }
    };
}
