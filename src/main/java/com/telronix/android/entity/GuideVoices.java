/*
 * Models a guide with its voices, groups, scenic entries, help items and sub entries, loaded from
 * JSON through Gson's @Expose fields and carried between components as a Parcelable. It also keeps
 * scenic_id and the local mfinish, mfile, mdelete and mdownstatus fields, which have no @Expose
 * but are written to the Parcel first. The constructor gives a new instance non-null lists and
 * most nested objects. getSize and getVoiceTotal derive their results from the item lists rather
 * than returning the stored size or total unchanged.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GuideVoices implements Parcelable {

    @Expose
    private String _id;
    @Expose
    private String title;
    @Expose
    private GuideAuthor author;
    @Expose
    private String describe;
    @Expose
    private int size;
    @Expose
    private int duration;
    @Expose
    private int user_total;
    @Expose
    public Cover map_image;
    @Expose
    public Cover cover;
    @Expose
    private int total;
    @Expose
    public List<Voice> items;

    public String scenic_id = "";

    @Expose
    public MapLoc map_location;
    @Expose
    public List<GuideGroup> group_items;
    @Expose
    public int bought;
    @Expose
    public int price;
    @Expose
    public int discount;
    @Expose
    public List<GuideScenic> scenic_items;

    @Expose
    public Cover map_image_road;
    @Expose
    public List<GuideHelp> help_items;
    /**
     * icon is neither exposed nor written to the Parcel, and the constructor leaves it null.
     */
    public Icon icon;
    @Expose
    private int type;
    @Expose
    public List<GuideSub> sub_cloudguides;

    //本地保存
    public boolean mfinish = false;
    public boolean mfile = false;
    public boolean mdelete = false;
    public int mdownstatus = 4;

    public GuideVoices() {
        author = new GuideAuthor();
        map_image = new Cover();
        cover = new Cover();
        items = new ArrayList<Voice>();

        map_location = new MapLoc();
        group_items = new ArrayList<GuideGroup>();

        help_items = new ArrayList<GuideHelp>();
        bought = 0;
        price = 0;
        discount = 0;
        scenic_items = new ArrayList<GuideScenic>();
        map_image_road = new Cover();

        // type defaults to 2 in a new instance; there is no setter, so JSON or a Parcel are the
        // only other sources of its value.
        type = 2;
        sub_cloudguides = new ArrayList<>();
    }

    /**
     * Reads scenic_id and the local fields first, then the server fields, in exactly the order
     * writeToParcel writes them. Each list is rebuilt through its element type's CREATOR, so that
     * type's own Parcel layout must also stay stable.
     */
    protected GuideVoices(Parcel in) {
        this.scenic_id = in.readString();
        this.mfinish = in.readByte() != 0;
        this.mfile = in.readByte() != 0;
        this.mdelete = in.readByte() != 0;
        this.mdownstatus = in.readInt();
        this._id = in.readString();
        this.title = in.readString();
        this.author = in.readParcelable(GuideAuthor.class.getClassLoader());
        this.describe = in.readString();
        this.size = in.readInt();
        this.duration = in.readInt();
        this.user_total = in.readInt();
        this.map_image = in.readParcelable(Cover.class.getClassLoader());
        this.cover = in.readParcelable(Cover.class.getClassLoader());
        this.total = in.readInt();
        this.items = in.createTypedArrayList(Voice.CREATOR);
        this.map_location = in.readParcelable(MapLoc.class.getClassLoader());
        this.group_items = in.createTypedArrayList(GuideGroup.CREATOR);
        this.bought = in.readInt();
        this.price = in.readInt();
        this.discount = in.readInt();
        this.scenic_items = in.createTypedArrayList(GuideScenic.CREATOR);
        this.map_image_road = in.readParcelable(Cover.class.getClassLoader());
        this.help_items = in.createTypedArrayList(GuideHelp.CREATOR);
        this.type = in.readInt();
        this.sub_cloudguides = in.createTypedArrayList(GuideSub.CREATOR);
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getTitle() {
        return title;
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
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Sums the size of each Voice in items and of each item inside every GuideGroup in
     * group_items, accumulating in a long; the size field set by setSize is not read. For example,
     * items sized 100 and 200 plus one group holding an item of 50 give 350. The method needs
     * items, group_items and each group's items to be non-null.
     */
    public long getSize() {
        long xTemp = 0;
        for (int i = 0; i < items.size(); i++) {
            xTemp += items.get(i).size;
        }

        for (int i = 0; i < group_items.size(); i++) {
            for (int g = 0; g < group_items.get(i).items.size(); g++) {
                xTemp += group_items.get(i).items.get(g).size;
            }
        }

        return xTemp;
    }

    public void setSize(int size) {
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

    //重新统计总数
    public int getVoiceTotal() {
        // Counts the items across group_items, skipping groups whose items is null, and adds the
        // stored total; if group_items is null, only total is returned. With total 3 and groups of
        // 2 and 4 items, the result is 9.
        int xTemp = 0;

        if (group_items == null)
            return total;

        for (int i = 0; i < group_items.size(); i++) {
            if (group_items.get(i).items != null)
                xTemp += group_items.get(i).items.size();
        }

        return xTemp + total;
    }

    public int getType() {
        return type;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns scenic_id after passing it through CommUtil.GetEmptyString.
     */
    public String getMscienceid() {
        return CommUtil.GetEmptyString(scenic_id);
    }

    public List<Voice> getItems() {
        return items;
    }

    public void setItems(List<Voice> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; the booleans go out
        // as bytes 1 or 0.
        dest.writeString(scenic_id);
        dest.writeByte((byte) (mfinish ? 1 : 0));
        dest.writeByte((byte) (mfile ? 1 : 0));
        dest.writeByte((byte) (mdelete ? 1 : 0));
        dest.writeInt(mdownstatus);
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeParcelable(author, flags);
        dest.writeString(describe);
        dest.writeInt(size);
        dest.writeInt(duration);
        dest.writeInt(user_total);
        dest.writeParcelable(map_image, flags);
        dest.writeParcelable(cover, flags);
        dest.writeInt(total);
        dest.writeTypedList(items);
        dest.writeParcelable(map_location, flags);
        dest.writeTypedList(group_items);
        dest.writeInt(bought);
        dest.writeInt(price);
        dest.writeInt(discount);
        dest.writeTypedList(scenic_items);
        dest.writeParcelable(map_image_road, flags);
        dest.writeTypedList(help_items);
        dest.writeInt(type);
        dest.writeTypedList(sub_cloudguides);
    }

    public static final Parcelable.Creator<GuideVoices> CREATOR = new Parcelable.Creator<GuideVoices>() {
        @Override
        public GuideVoices createFromParcel(Parcel in) {
            return new GuideVoices(in);
        }

        @Override
        public GuideVoices[] newArray(int size) {
            return new GuideVoices[size];
        }
    };
}
