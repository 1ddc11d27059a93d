/*
 * Describes the guide attached to a Scenic: an id, cover and icon images, a total, a type and a
 * short name. Scenic nests it in its own Parcel through writeParcelable. The class has no setters
 * and no public constructor, so its fields are set only by Gson or by the Parcel constructor.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class ScenicGuideInfo implements Parcelable {

    /**
     * _id starts as "" and getId returns it unchanged. getshortName, by contrast, routes through
     * CommUtil.GetEmptyString.
     */
    @Expose
    private String _id = "";

    public String getId() {
        return _id;
    }

    @Expose
    private Cover cover;

    public Cover getCover() {
        return cover;
    }

    @Expose
    private Cover icon;

    public Cover getIcon() {
        return icon;
    }

    @Expose
    private int total;

    public int getTotal() {
        return total;
    }

    /**
     * -1 remains when the source gives no type.
     */
    @Expose
    private int type = -1;

    public int getType() {
        return type;
    }

    @Expose
    private String shortName = "";

    public String getshortName() {
        return CommUtil.GetEmptyString(shortName);
    }

    /**
     * The read order mirrors writeToParcel. cover and icon are both Cover objects, so both reads
     * use the Cover class loader.
     */
    protected ScenicGuideInfo(Parcel in) {
        _id = in.readString();
        cover = in.readParcelable(Cover.class.getClassLoader());
        icon = in.readParcelable(Cover.class.getClassLoader());
        total = in.readInt();
        type = in.readInt();
        shortName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeParcelable(cover, flags);
        dest.writeParcelable(icon, flags);
        dest.writeInt(total);
        dest.writeInt(type);
        dest.writeString(shortName);
    }

    public static final Creator<ScenicGuideInfo> CREATOR = new Creator<ScenicGuideInfo>() {
        @Override
        public ScenicGuideInfo createFromParcel(Parcel in) {
            return new ScenicGuideInfo(in);
        }

        @Override
        public ScenicGuideInfo[] newArray(int size) {
            return new ScenicGuideInfo[size];
        }
    };
}
