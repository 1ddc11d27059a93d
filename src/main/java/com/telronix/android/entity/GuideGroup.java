/*
 * Groups voice entries under one id, title, location and cover, and carries the whole group, list
 * included, through a Parcel. The write and read sides use the same order: id, location, cover,
 * title, then the list. The title and id are returned through CommUtil.GetEmptyString rather than
 * raw.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GuideGroup implements Parcelable {
	@Expose
	private String _id;
	@Expose
	public LocationModel location  = new LocationModel();
	@Expose
	public Cover cover = new Cover();
	@Expose
	private String title;
	@Expose
	public List<Voice> items =new ArrayList<Voice>();

	public GuideGroup(){}

	protected GuideGroup(Parcel in) {
		this._id=in.readString();
		this.location= in.readParcelable(LocationModel.class.getClassLoader());
		this.cover=in.readParcelable(Cover.class.getClassLoader());
		this.title=in.readString();
		// Each voice in the list is rebuilt through Voice.CREATOR. This matches writeTypedList on
		// the write side and gives null if a null list was written.
		this.items= in.createTypedArrayList(Voice.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_id);
		dest.writeParcelable(location,flags);
		dest.writeParcelable(cover,flags);
		dest.writeString(title);
		dest.writeTypedList(items);
	}

	public static final Creator<GuideGroup> CREATOR = new Creator<GuideGroup>() {
		@Override
		public GuideGroup createFromParcel(Parcel in) {
			return new GuideGroup(in);
		}

		@Override
		public GuideGroup[] newArray(int size) {
			return new GuideGroup[size];
		}
	};


	public String getTitle() {
		return CommUtil.GetEmptyString(title);
	}

	public String get_id() {
		return CommUtil.GetEmptyString(_id);
	}
}
