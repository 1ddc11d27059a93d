/*
 * Carries a subset of the guide fields (id, title, author, description, counts, map image, cover
 * and Voice items) through a Parcel and through Gson's exposed fields. Field initializers give
 * author, map_image, cover and items non-null starting values. The only constructor reads from a
 * Parcel and replaces those values with what was written. The three local flags are neither
 * exposed nor parcelled, so after a Parcel round trip they come back false.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GuideVoicestest implements Parcelable {

    @Expose
    private String _id;
    @Expose
    private String title;
    @Expose
    private GuideAuthor author = new GuideAuthor();
    @Expose
    private String describe;
    @Expose
    private int size;
    @Expose
    private int duration;
    @Expose
    private int user_total;
    @Expose
    public Cover map_image = new Cover();
    @Expose
    public Cover cover = new Cover();
    @Expose
    private int total;
    @Expose
    public List<Voice> items = new ArrayList<>();

    public boolean mfinish = false;
    public boolean mfile = false;
    public boolean mdelete = false;

    /**
     * Reads all the strings and ints before the nested objects and the Voice list, which is the
     * grouping writeToParcel uses. This order differs from the declaration order and must stay
     * paired with the writer.
     */
    protected GuideVoicestest(Parcel in) {
        this._id = in.readString();
        this.title = in.readString();
        this.describe = in.readString();
        this.size = in.readInt();
        this.duration = in.readInt();
        this.user_total = in.readInt();
        this.total = in.readInt();
        this.author = in.readParcelable(GuideAuthor.class.getClassLoader());
        this.map_image = in.readParcelable(Cover.class.getClassLoader());
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.items = in.createTypedArrayList(Voice.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(describe);
        dest.writeInt(size);
        dest.writeInt(duration);
        dest.writeInt(user_total);
        dest.writeInt(total);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(map_image, flags);
        dest.writeParcelable(cover, flags);
        dest.writeTypedList(items);
    }

    public static final Creator<GuideVoicestest> CREATOR = new Creator<GuideVoicestest>() {
        @Override
        public GuideVoicestest createFromParcel(Parcel in) {
            return new GuideVoicestest(in);
        }

        @Override
        public GuideVoicestest[] newArray(int size) {
            return new GuideVoicestest[size];
        }
    };
}
