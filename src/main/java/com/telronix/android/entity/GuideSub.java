/*
 * Holds an id, title, location and cover for an entry that GuideVoices keeps in its
 * sub_cloudguides list, and moves it through a Parcel. The title and id getters pass their fields
 * through CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class GuideSub implements Parcelable {

    @Expose
    public LocationModel location;
    @Expose
    public Cover cover;
    @Expose
    private String _id;
    @Expose
    private String title;


    public GuideSub() {
        location = new LocationModel();
        cover = new Cover();
    }

    /**
     * Reads _id, location, cover, title in that order, mirroring writeToParcel. GuideVoices
     * rebuilds sub_cloudguides through this CREATOR, so changing this layout changes that list's
     * Parcel data too.
     */
    protected GuideSub(Parcel in) {
        this._id = in.readString();
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.title = in.readString();
    }

    public static final Parcelable.Creator<GuideSub> CREATOR = new Parcelable.Creator<GuideSub>() {
        @Override
        public GuideSub createFromParcel(Parcel in) {
            return new GuideSub(in);
        }

        @Override
        public GuideSub[] newArray(int size) {
            return new GuideSub[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.title);
    }

    public String getTitle() {
        return CommUtil.GetEmptyString(title);
    }

    public String get_id() {
        return CommUtil.GetEmptyString(this._id);
    }
}
