package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

/**
 * A user as the server sends it (also the signed-in user that LoginManager keeps as JSON inside
 * Auth). money, income and cost are amounts in the unit AccountUtils.showMoney formats.
 */
public class User implements Parcelable {
    @Expose
    private String _id;
    @Expose
    private String username;
    @Expose
    private String email;
    @Expose
    public Cover avatar = new Cover();
    @Expose
    public Cover cover = new Cover();
    @Expose
    private boolean is_verified;
    @Expose
    private String verified_description;
    @Expose
    private String user_type;
    @Expose
    public int money = 0;
    @Expose
    public int income = 0;
    @Expose
    public int cost = 0;
    @Expose
    public Certifieds certified = new Certifieds();
    @Expose
    private int fanscount;
    @Expose
    private int articlecount;
    /** The login type the account was registered with (LoginType name, e.g. "weixin"). */
    @Expose
    private String reg_source;

    public User() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A nested object written as
     * null reads back as null.
     */
    protected User(Parcel in) {
        _id = in.readString();
        username = in.readString();
        email = in.readString();
        avatar = in.readParcelable(Cover.class.getClassLoader());
        cover = in.readParcelable(Cover.class.getClassLoader());
        is_verified = in.readByte() != 0;
        verified_description = in.readString();
        user_type = in.readString();
        money = in.readInt();
        income = in.readInt();
        cost = in.readInt();
        certified = in.readParcelable(Certifieds.class.getClassLoader());
        fanscount = in.readInt();
        articlecount = in.readInt();
        reg_source = in.readString();
    }

    public String get_id() {
        return TextUtils.isEmpty(_id) ? "" : _id;
    }

    public String getUsername() {
        return TextUtils.isEmpty(username) ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return TextUtils.isEmpty(email) ? "" : email;
    }

    public boolean isVerified() {
        return is_verified;
    }

    public String getVerified_description() {
        return TextUtils.isEmpty(verified_description) ? "" : verified_description;
    }

    public String getUser_type() {
        return TextUtils.isEmpty(user_type) ? "" : user_type;
    }

    public int getfanscount() {
        return fanscount;
    }

    public int getarticlecount() {
        return articlecount;
    }

    public String getReg_source() {
        return TextUtils.isEmpty(reg_source) ? "" : reg_source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeParcelable(avatar, flags);
        dest.writeParcelable(cover, flags);
        dest.writeByte((byte) (is_verified ? 1 : 0));
        dest.writeString(verified_description);
        dest.writeString(user_type);
        dest.writeInt(money);
        dest.writeInt(income);
        dest.writeInt(cost);
        dest.writeParcelable(certified, flags);
        dest.writeInt(fanscount);
        dest.writeInt(articlecount);
        dest.writeString(reg_source);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
