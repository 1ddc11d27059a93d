/*
 * Describes a guide author with an id, a user name, an avatar cover and a verified flag, and
 * parcels these for Android components. The Parcel constructor and writeToParcel both start with
 * the verified byte, then the id, the name and the avatar, and both sides must keep that order.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

public class GuideAuthor implements Parcelable {
	@Expose
	private String _id;
	@Expose
	private String username;
	/**
	 * avatar starts as an empty Cover, but the Parcel constructor replaces it with whatever
	 * readParcelable returns.
	 */
	@Expose
	public Cover avatar = new Cover();

	@Expose
	private boolean is_verified;

	public GuideAuthor(){}

	protected GuideAuthor(Parcel in) {
		is_verified = in.readByte() != 0;
		_id = in.readString();
		username = in.readString();
		avatar = in.readParcelable(Cover.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (is_verified ? 1 : 0));
		dest.writeString(_id);
		dest.writeString(username);
		dest.writeParcelable(avatar, flags);
	}

	public static final Creator<GuideAuthor> CREATOR = new Creator<GuideAuthor>() {
		@Override
		public GuideAuthor createFromParcel(Parcel in) {
			return new GuideAuthor(in);
		}

		@Override
		public GuideAuthor[] newArray(int size) {
			return new GuideAuthor[size];
		}
	};

	public String getUsername() {
		return CommUtil.GetEmptyString(username);
	}

	public boolean getIs_verified() {
		return is_verified;
	}


}
