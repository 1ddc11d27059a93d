package com.telronix.android.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telronix.android.R;

/**
 * A historical figure ("person") tied to scenic areas: name, courtesy nickname, the ancient
 * (dynasty) line shown under it, and the years of birth and death as the server writes them.
 */
public class Person implements Parcelable {
    private String _id;
    private String name;
    private String nickname;
    private String ancient;
    private String birth;
    private String death;
    public Cover avatar = new Cover();

    public Person() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Person(Parcel in) {
        _id = in.readString();
        name = in.readString();
        nickname = in.readString();
        ancient = in.readString();
        birth = in.readString();
        death = in.readString();
        avatar = in.readParcelable(Cover.class.getClassLoader());
    }

    public String get_id() {
        return TextUtils.isEmpty(_id) ? "" : _id;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAncient() {
        return ancient;
    }

    /**
     * The life span line, e.g. birth and death years joined by the person_age_format string; ""
     * when neither is known.
     */
    public String getAge(Context context) {
        if (TextUtils.isEmpty(birth) && TextUtils.isEmpty(death)) {
            return "";
        }
        return context.getString(R.string.person_age_format,
                TextUtils.isEmpty(birth) ? "" : birth, TextUtils.isEmpty(death) ? "" : death);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(ancient);
        dest.writeString(birth);
        dest.writeString(death);
        dest.writeParcelable(avatar, flags);
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
