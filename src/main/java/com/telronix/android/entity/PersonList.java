package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable page of Person results (figures). total is kept apart from items.size() and can differ from it.
 */
public class PersonList implements Parcelable {
    private int total = 0;
    private List<Person> items = new ArrayList<>();

    public PersonList() {
    }

    public List<Person> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    /**
     * total comes before items. Keep this order in step with writeToParcel.
     */
    protected PersonList(Parcel in) {
        total = in.readInt();
        items = in.createTypedArrayList(Person.CREATOR);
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

    public static final Creator<PersonList> CREATOR = new Creator<PersonList>() {
        @Override
        public PersonList createFromParcel(Parcel in) {
            return new PersonList(in);
        }

        @Override
        public PersonList[] newArray(int size) {
            return new PersonList[size];
        }
    };
}
