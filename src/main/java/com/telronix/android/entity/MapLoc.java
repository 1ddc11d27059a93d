/*
 * Holds two LocationModel corners of a box as a Parcelable pair. writeToParcel writes bottom_left
 * and then top_right, and the Parcel constructor reads them back in the same order, so the two
 * methods must change together.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class MapLoc implements Parcelable {

	// 西南
	@Expose
	public LocationModel bottom_left = new LocationModel();

	// 东北
	@Expose
	public LocationModel top_right = new LocationModel();

	public MapLoc() {
	}

	/**
	 * CREATOR calls this constructor. If the read order drifts from writeToParcel, the two corners
	 * come back swapped.
	 */
	protected MapLoc(Parcel in) {
		bottom_left = in.readParcelable(LocationModel.class.getClassLoader());
		top_right = in.readParcelable(LocationModel.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(bottom_left, flags);
		dest.writeParcelable(top_right, flags);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild MapLoc instances from a Parcel.
	 */
	public static final Creator<MapLoc> CREATOR = new Creator<MapLoc>() {
		@Override
		public MapLoc createFromParcel(Parcel in) {
			return new MapLoc(in);
		}

		@Override
		public MapLoc[] newArray(int size) {
			return new MapLoc[size];
		}
	};

}
