/*
 * Holds one scenic spot record that Gson fills from JSON and that Android components pass to each
 * other as a Parcelable. Most string getters route through CommUtil.GetEmptyString. The parent
 * link lets a child spot report its parent's id or title instead of its own. Parcel data carries
 * no field names, so writeToParcel and the Parcel constructor must visit the same fields in the
 * same order.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telronix.android.entity.base.BaseModel;
import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Scenic extends BaseModel implements Parcelable {
    public boolean isMarker = false;
    public MarkerState mMarkerState = MarkerState.big;
    @Expose
    private boolean hasCameras = false;

    public boolean isHasCameras() {
        return hasCameras;
    }

    public void setHasCameras(boolean hasCameras) {
        this.hasCameras = hasCameras;
    }

    @Expose
    public double weight = 0;
    @Expose
    public int cloudguide_total = 0;
    @Expose
    public int has_fishbeacon = 0;

    /**
     * Declared in the order big, middle, small. mMarkerState starts at big.
     */
    public enum MarkerState {
        big, middle, small;
    }
    @Expose
    private String title = "";
    @Expose
    private String area = "";
    @Expose
    public Cover cover = new Cover();
    @Expose
    private String address = "";

    /**
     * Only the exact value 1 counts as true. A has_fishbeacon of 0, 2 or -1 all return false.
     */
    public boolean hasFishBeacon() {
        return has_fishbeacon == 1;
    }

    /**
     * With a parent set, the parent's _id is returned as stored. Otherwise this spot's own _id
     * passes through CommUtil.GetEmptyString. For example, a child whose parent has _id "p1"
     * returns "p1" whatever its own _id is.
     */
    public String getIdOrParentId() {
        return parent != null ? parent._id : CommUtil.GetEmptyString(_id);
    }

    /**
     * With a parent set, the parent's raw title field is returned, not its getTitle result.
     */
    public String getTitleOrParentTitle() {
        return parent != null ? parent.title : title;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so a null area comes back
     * as "".
     */
    public String getArea() {
        return TextUtils.isEmpty(area) ? "" : area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Prints only location and title. The id, counts and parent are left out.
     */
    @Override
    public String toString() {
        return "Scenic{" +
                "location=" + location +
                ", title='" + title + '\'' +
                '}';
    }

    @Expose
    private ScenicGuideInfo guide_info;


    public ScenicGuideInfo getScenicGuideInfo() {
        return guide_info;
    }
    @Expose
    public LocationModel location = new LocationModel();

    public String getTitle() {
        return CommUtil.GetEmptyString(title);
    }

    public String get_id() {
        return CommUtil.GetEmptyString(_id);
    }

    public String getAddress() {
        return CommUtil.GetEmptyString(address);
    }

    /**
     * The parent is itself a Scenic and can hold its own parent, so a whole chain of ancestors is
     * carried by both Gson and the Parcel.
     */
    @Expose
    public Scenic parent;

    @SerializedName("subs")
    public List<SubScenic> subs = new ArrayList<>();

    @Expose
    public int sub_trim_total = 0;
    @Expose
    public int voice_total = 0;
    @Expose
    private String _id;

    public String getIcon_3x() {
        return CommUtil.GetEmptyString(icon_3x);
    }

    @Expose
    private String icon_3x;

    public String getIcon_2x() {
        return CommUtil.GetEmptyString(icon_2x);
    }

    @Expose
    private String icon_2x;

    /**
     * Starts at 3 rather than 0, so a record whose JSON omits this count reports 3.
     */
    @Expose
    public int sub_total = 3;

    public int getType() {
        return type;
    }

    @Expose
    private int type = -1;
    public double bigradius = 0;
    public double middleradius = 0;
    public double smallradius = 0;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setCloudguide_total(int cloudguide_total) {
        this.cloudguide_total = cloudguide_total;
    }

    public void setSub_trim_total(int sub_trim_total) {
        this.sub_trim_total = sub_trim_total;
    }

    public void setVoice_total(int voice_total) {
        this.voice_total = voice_total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Expose
    private String description = "";

    public String getDesc() {
        return description;
    }

    public void setDesc(String desc) {
        this.description = desc;
    }

    public Scenic() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, moving or dropping a
     * read on only one side shifts every later value onto the wrong field.
     */
    protected Scenic(Parcel in) {
        isMarker = in.readByte() != 0;
        hasCameras = in.readByte() != 0;
        guide_info = in.readParcelable(ScenicGuideInfo.class.getClassLoader());
        weight = in.readDouble();
        cloudguide_total = in.readInt();
        has_fishbeacon = in.readInt();
        _id = in.readString();
        title = in.readString();
        area = in.readString();
        cover = in.readParcelable(Cover.class.getClassLoader());
        address = in.readString();
        location = in.readParcelable(LocationModel.class.getClassLoader());
        // Reading the parent recurses through this same constructor, using the Scenic class
        // loader. A null parent written by writeParcelable reads back as null.
        parent = in.readParcelable(Scenic.class.getClassLoader());
        // createTypedArrayList reads an element count, then builds each SubScenic through its
        // CREATOR. A list written as null comes back null rather than empty.
        subs = in.createTypedArrayList(SubScenic.CREATOR);
        sub_trim_total = in.readInt();
        voice_total = in.readInt();
        icon_3x = in.readString();
        icon_2x = in.readString();
        sub_total = in.readInt();
        type = in.readInt();
        description = in.readString();
        bigradius = in.readDouble();
        middleradius = in.readDouble();
        smallradius = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, which the read side turns back with its != 0
        // test.
        dest.writeByte((byte) (isMarker ? 1 : 0));
        dest.writeByte((byte) (hasCameras ? 1 : 0));
        dest.writeParcelable(guide_info, flags);
        dest.writeDouble(weight);
        dest.writeInt(cloudguide_total);
        dest.writeInt(has_fishbeacon);
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(area);
        dest.writeParcelable(cover, flags);
        dest.writeString(address);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(parent, flags);
        dest.writeTypedList(subs);
        dest.writeInt(sub_trim_total);
        dest.writeInt(voice_total);
        dest.writeString(icon_3x);
        dest.writeString(icon_2x);
        dest.writeInt(sub_total);
        dest.writeInt(type);
        dest.writeString(description);
        dest.writeDouble(bigradius);
        dest.writeDouble(middleradius);
        dest.writeDouble(smallradius);
    }

    /**
     * Parcel, and containers such as ScenicList through createTypedArrayList, use this to rebuild
     * single Scenic instances and arrays of them.
     */
    public static final Creator<Scenic> CREATOR = new Creator<Scenic>() {
        @Override
        public Scenic createFromParcel(Parcel in) {
            return new Scenic(in);
        }

        @Override
        public Scenic[] newArray(int size) {
            return new Scenic[size];
        }
    };

}
