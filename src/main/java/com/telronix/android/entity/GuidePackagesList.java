/*
 * Wraps a page of GuidePackage items, a total and a location for Gson and Parcel transport. Its
 * only declared constructor reads from a Parcel.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GuidePackagesList implements Parcelable {
    @Expose
    private int total;
    @Expose
    private List<GuidePackage> items = new ArrayList<GuidePackage>();
    @Expose
    public LocationModel location = new LocationModel();

    /**
     * Reads the typed list first, then total and location, in the order writeToParcel uses. The
     * list is rebuilt through GuidePackage.CREATOR, so each element follows GuidePackage's own
     * Parcel layout.
     */
    protected GuidePackagesList(Parcel in) {
        this.items = in.createTypedArrayList(GuidePackage.CREATOR);
        this.total = in.readInt();
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
    }

    public static final Creator<GuidePackagesList> CREATOR = new Creator<GuidePackagesList>() {
        @Override
        public GuidePackagesList createFromParcel(Parcel in) {
            return new GuidePackagesList(in);
        }

        @Override
        public GuidePackagesList[] newArray(int size) {
            return new GuidePackagesList[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GuidePackage> getItems() {
        return items;
    }

    public void setItems(List<GuidePackage> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each GuidePackage; createTypedArrayList
        // reads these back as a new ArrayList.
        dest.writeTypedList(items);
        dest.writeInt(total);
        dest.writeParcelable(location, flags);
    }
}
