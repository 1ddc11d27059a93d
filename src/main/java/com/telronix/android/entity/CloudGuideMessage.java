/*
 * Carries a cover, title, author, description, size, duration, total and scenic area fields. Gson
 * fills them via @Expose, and they are copied across processes as a Parcel. String getters pass
 * through CommUtil.GetEmptyString, while getCover, getAuthor and the int getters return the raw
 * field. Only the protected Parcel constructor is declared, so the class has no public no-argument
 * constructor.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class CloudGuideMessage implements Parcelable {

    public int getScenic_area_type() {
        return scenic_area_type;
    }

    /**
     * author has no initializer, so this can return null when the source held no author.
     */
    public User getAuthor() {
        return author;
    }

    @Expose
    private Cover cover = new Cover();
    @Expose
    private String title;
    @Expose
    private User author;
    @Expose
    private String describe;
    @Expose
    private int size;
    @Expose
    private String _id;
    @Expose
    private int duration;
    @Expose
    private String scenic_area_id;
    @Expose
    private String scenic_area_name;
    /**
     * Stays -1 until a value is supplied; getScenic_area_type() returns it unchanged.
     */
    @Expose
    private int scenic_area_type = -1;
    @Expose
    private int total;

    /**
     * Field initializers run first, then each read here overwrites its field. cover therefore ends
     * up as whatever was written, not the new Cover.
     */
    protected CloudGuideMessage(Parcel in) {
        cover = in.readParcelable(Cover.class.getClassLoader());
        title = in.readString();
        author = in.readParcelable(User.class.getClassLoader());
        describe = in.readString();
        size = in.readInt();
        _id = in.readString();
        duration = in.readInt();
        scenic_area_id = in.readString();
        scenic_area_name = in.readString();
        scenic_area_type = in.readInt();
        total = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public Cover getCover() {
        return cover;
    }

    public String getTitle() {
        return CommUtil.GetEmptyString(title);
    }

    public int getSize() {
        return size;
    }

    public String get_id() {
        return CommUtil.GetEmptyString(_id);
    }

    public int getDuration() {
        return duration;
    }

    public int getTotal() {
        return total;
    }

    public String getDescribe() {
        return CommUtil.GetEmptyString(describe);
    }

    public String getScenic_area_id() {
        return CommUtil.GetEmptyString(scenic_area_id);
    }

    public String getScenic_area_name() {
        return CommUtil.GetEmptyString(scenic_area_name);
    }


    /**
     * Writes eleven values in the constructor's order: cover, title, author, describe, size, _id,
     * duration, scenic_area_id, scenic_area_name, scenic_area_type, total. A new field must be
     * added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(cover, flags);
        dest.writeString(title);
        dest.writeParcelable(author, flags);
        dest.writeString(describe);
        dest.writeInt(size);
        dest.writeString(_id);
        dest.writeInt(duration);
        dest.writeString(scenic_area_id);
        dest.writeString(scenic_area_name);
        dest.writeInt(scenic_area_type);
        dest.writeInt(total);
    }

    public static final Parcelable.Creator<CloudGuideMessage> CREATOR = new Parcelable.Creator<CloudGuideMessage>() {
        @Override
        public CloudGuideMessage createFromParcel(Parcel in) {
            return new CloudGuideMessage(in);
        }

        @Override
        public CloudGuideMessage[] newArray(int size) {
            return new CloudGuideMessage[size];
        }
    };
}
