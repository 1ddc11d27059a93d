package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A collectible card. got and num count the copies the user holds; seconds is the listening time
 * one copy sells for; priority orders a task's cards (lowest first).
 */
public class Card implements Parcelable {
    private String _id;
    private String title;
    private String url;
    private String share_txt;
    private int priority;
    public Cover cover = new Cover();
    public int got = 0;
    public int num = 0;
    public int seconds = 0;

    public Card() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected Card(Parcel in) {
        _id = in.readString();
        title = in.readString();
        url = in.readString();
        share_txt = in.readString();
        priority = in.readInt();
        cover = in.readParcelable(Cover.class.getClassLoader());
        got = in.readInt();
        num = in.readInt();
        seconds = in.readInt();
    }

    public String get_id() {
        return TextUtils.isEmpty(_id) ? "" : _id;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    /**
     * The link the card leads to (a scheme SkipUtils opens).
     */
    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * The address of the card's cover picture.
     */
    public String getCoverUrl() {
        return cover.getSource();
    }

    public String getShare_txt() {
        return TextUtils.isEmpty(share_txt) ? "" : share_txt;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(share_txt);
        dest.writeInt(priority);
        dest.writeParcelable(cover, flags);
        dest.writeInt(got);
        dest.writeInt(num);
        dest.writeInt(seconds);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
