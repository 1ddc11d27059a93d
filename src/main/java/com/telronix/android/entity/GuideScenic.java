/*
 * Represents a scenic entry with id, name, URL, location and cover, filled by Gson from exposed
 * fields and transportable through a Parcel. The no-arg constructor supplies empty location and
 * cover objects. The string getters pass their fields through CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class GuideScenic implements Parcelable {

    @Expose
    public LocationModel location;
    @Expose
    public Cover cover;
    @Expose
    private String _id;
    @Expose
    private String name;
    @Expose
    private String scenic_url;

    public GuideScenic() {
        location = new LocationModel();
        cover = new Cover();
    }

    /**
     * _id is read first even though location is declared first, because the Parcel layout follows
     * writeToParcel: _id, location, cover, name, scenic_url.
     */
    protected GuideScenic(Parcel in) {
        this._id = in.readString();
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.name = in.readString();
        this.scenic_url = in.readString();
    }

    public static final Parcelable.Creator<GuideScenic> CREATOR = new Parcelable.Creator<GuideScenic>() {
        @Override
        public GuideScenic createFromParcel(Parcel source) {
            return new GuideScenic(source);
        }

        @Override
        public GuideScenic[] newArray(int size) {
            return new GuideScenic[size];
        }
    };

    public String getName() {
        return CommUtil.GetEmptyString(name);
    }

    public String getScenic_url() {
        return CommUtil.GetEmptyString(scenic_url);
    }

    public String get_id() {
        return CommUtil.GetEmptyString(_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor; a new field has to be
        // added at the same position on both sides.
        dest.writeString(this._id);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.name);
        dest.writeString(this.scenic_url);
    }
}
