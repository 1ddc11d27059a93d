/*
 * Holds a top_left and a bottom_right LocationModel that can be sent through an Android Parcel.
 * Both corners are written and read in the same order, so writeToParcel and the Parcel constructor
 * must be kept in step.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NextZoom implements Parcelable {

	// 西北
	@Expose
	public LocationModel top_left = new LocationModel();

	// 东南
	@Expose
	public LocationModel bottom_right = new LocationModel();

	public NextZoom() {
	}

	/**
	 * CREATOR calls this constructor. It reads top_left first, matching the order used by
	 * writeToParcel.
	 */
	protected NextZoom(Parcel in) {
		top_left = in.readParcelable(LocationModel.class.getClassLoader());
		bottom_right = in.readParcelable(LocationModel.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(top_left, flags);
		dest.writeParcelable(bottom_right, flags);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild NextZoom instances from a Parcel.
	 */
	public static final Creator<NextZoom> CREATOR = new Creator<NextZoom>() {
		@Override
		public NextZoom createFromParcel(Parcel in) {
			return new NextZoom(in);
		}

		@Override
		public NextZoom[] newArray(int size) {
			return new NextZoom[size];
		}
	};

}
