/*
 * Same shape as FsCameraList: a total plus a list of cameras, parceled as an int followed by a
 * typed list.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FsCameraLists implements Parcelable {


	@Expose
	private int total;
	@Expose
	private List<FsCamera> items;

	/**
	 * getFsCameraList and setFsCameraList read and write the items field.
	 */
	public List<FsCamera> getFsCameraList() {
		return items;
	}

	public void setFsCameraList(List<FsCamera> fsCameraList) {
		this.items = fsCameraList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	protected FsCameraLists(Parcel in) {
		this.total=in.readInt();
		this.items= in.createTypedArrayList(FsCamera.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of total, then items, must match the Parcel constructor; writeTypedList calls
		// each camera's own writeToParcel.
		dest.writeInt(total);
		dest.writeTypedList(items);
	}

	public static final Parcelable.Creator<FsCameraLists> CREATOR = new Parcelable.Creator<FsCameraLists>() {
		public FsCameraLists createFromParcel(Parcel in) {
			return new FsCameraLists(in);
		}

		public FsCameraLists[] newArray(int size) {
			return new FsCameraLists[size];
		}
	};
}
