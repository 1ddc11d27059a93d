package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable page of User results (authors). total is kept apart from items.size() and can differ from it.
 */
public class UserList implements Parcelable {
    private int total = 0;
    private List<User> items = new ArrayList<>();

    public UserList() {
    }

    public List<User> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    /**
     * total comes before items. Keep this order in step with writeToParcel.
     */
    protected UserList(Parcel in) {
        total = in.readInt();
        items = in.createTypedArrayList(User.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(items);
    }

    public static final Creator<UserList> CREATOR = new Creator<UserList>() {
        @Override
        public UserList createFromParcel(Parcel in) {
            return new UserList(in);
        }

        @Override
        public UserList[] newArray(int size) {
            return new UserList[size];
        }
    };
}
