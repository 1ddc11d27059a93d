/*
 * Describes a package with title, author, cover, location and counts, filled from JSON through
 * Gson's @Expose fields and passed between Android components as a Parcelable. The no-arg
 * constructor gives icon an empty string, scenic_area_type -1 and fresh author, cover and location
 * objects, while the other fields keep Java defaults. Most string getters route through
 * CommUtil.GetEmptyString; getIcon returns the raw field. Reading from and writing to a Parcel
 * share one fixed order that differs from the declaration order.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class GuidePackage implements Parcelable {

    @Expose
    private String icon;
    @Expose
    private String tag_type;
    @Expose
    private float discount;
    @Expose
    private String scenic_area_name;
    @Expose
    private int scenic_area_type;
    @Expose
    private boolean is_verified;
    @Expose
    private String _id;
    @Expose
    private String title;
    @Expose
    public GuideAuthor author;
    @Expose
    private Cover cover;
    @Expose
    private String describe;
    @Expose
    private long size;
    @Expose
    private int duration;
    @Expose
    private int user_total;
    @Expose
    private int total;

    @Expose
    public LocationModel location;


    public GuidePackage() {
        this.icon = "";
        // scenic_area_type starts at -1 rather than 0 in a new instance; values from JSON or a
        // Parcel replace it.
        this.scenic_area_type = -1;
        this.author = new GuideAuthor();
        this.cover = new Cover();
        location = new LocationModel();
    }

    /**
     * Reads in the order writeToParcel writes: icon, then is_verified as a byte, then the strings
     * and numbers, with author, cover and location as nested Parcelables at their own positions.
     * Any change to one side must be mirrored on the other.
     */
    protected GuidePackage(Parcel in) {
        this.icon = in.readString();
        // A boolean travels as one byte; writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        this.is_verified = in.readByte() != 0;
        this.tag_type = in.readString();
        this.discount = in.readFloat();
        this.scenic_area_name = in.readString();
        this.scenic_area_type = in.readInt();
        this._id = in.readString();
        this.title = in.readString();
        this.author = in.readParcelable(GuideAuthor.class.getClassLoader());
        this.describe = in.readString();
        this.size = in.readLong();
        this.duration = in.readInt();
        this.user_total = in.readInt();
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.total = in.readInt();
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
    }

    /**
     * Unlike title, describe and the other string getters, icon is returned as stored, without
     * going through CommUtil.GetEmptyString.
     */
    public String getIcon() {
        return icon;
    }

    public boolean getIs_verified() {
        return is_verified;
    }

    public int getScenic_area_type() {
        return scenic_area_type;
    }

    public String getId() {
        return CommUtil.GetEmptyString(_id);
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getTitle() {
        return CommUtil.GetEmptyString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GuideAuthor getAuthor() {
        return author;
    }

    public void setAuthor(GuideAuthor author) {
        this.author = author;
    }

    public String getDescribe() {
        return CommUtil.GetEmptyString(describe);
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getUser_total() {
        return user_total;
    }

    public void setUser_total(int user_total) {
        this.user_total = user_total;
    }

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTag_type() {
        return CommUtil.GetEmptyString(tag_type);
    }

    /**
     * The primitive float field is boxed into a Float on return.
     */
    public Float getDiscount() {
        return discount;
    }

    public String getScenic_area_name() {
        return CommUtil.GetEmptyString(scenic_area_name);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        // is_verified is encoded as byte 1 or 0, which the Parcel constructor decodes with a
        // nonzero test.
        dest.writeByte((byte) (is_verified ? 1 : 0));
        dest.writeString(tag_type);
        dest.writeFloat(discount);
        dest.writeString(scenic_area_name);
        dest.writeInt(scenic_area_type);
        dest.writeString(_id);
        dest.writeString(title);
        // The nested objects receive the caller's flags, which are forwarded to their own
        // writeToParcel.
        dest.writeParcelable(author, flags);
        dest.writeString(describe);
        dest.writeLong(size);
        dest.writeInt(duration);
        dest.writeInt(user_total);
        dest.writeParcelable(cover, flags);
        dest.writeInt(total);
        dest.writeParcelable(location, flags);
    }

    public static final Parcelable.Creator<GuidePackage> CREATOR = new Parcelable.Creator<GuidePackage>() {
        @Override
        public GuidePackage createFromParcel(Parcel in) {
            return new GuidePackage(in);
        }

        @Override
        public GuidePackage[] newArray(int size) {
            return new GuidePackage[size];
        }
    };
}
