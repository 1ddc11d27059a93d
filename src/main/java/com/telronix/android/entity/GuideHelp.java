/*
 * Describes a help point with a location, an id, a title, a description, a phone number and a
 * website, and parcels these for Android components. writeToParcel writes the id, location, title,
 * description, tel and website in that order, and the Parcel constructor reads them back the same
 * way. The text getters return each field through CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class GuideHelp implements Parcelable {
	/**
	 * location is public and starts as an empty LocationModel; the Parcel constructor overwrites
	 * it with the result of readParcelable.
	 */
	@Expose
	public LocationModel location = new LocationModel();
	@Expose
	private String _id;
	@Expose
	private String title;
	@Expose
	private String description;
	@Expose
	private String tel;
	@Expose
	private String website;

	public GuideHelp(){}

	protected GuideHelp(Parcel in) {
		_id = in.readString();
		// Passing LocationModel's class loader lets readParcelable find its CREATOR.
		location=in.readParcelable(LocationModel.class.getClassLoader());
		title = in.readString();
		description = in.readString();
		tel = in.readString();
		website = in.readString();
	}

	public String getTitle() {
		return CommUtil.GetEmptyString(title);
	}

	public String getWebsite() {
		return CommUtil.GetEmptyString(website);
	}

	public String getTel() {
		return CommUtil.GetEmptyString(tel);
	}

	public String getDescription() {
		return CommUtil.GetEmptyString(description);
	}

	public String get_id() {
		return CommUtil.GetEmptyString(_id);
	}

	public static final Creator<GuideHelp> CREATOR = new Creator<GuideHelp>() {
		@Override
		public GuideHelp createFromParcel(Parcel in) {
			return new GuideHelp(in);
		}

		@Override
		public GuideHelp[] newArray(int size) {
			return new GuideHelp[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_id);
		dest.writeParcelable(location,flags);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(tel);
		dest.writeString(website);
	}

}
