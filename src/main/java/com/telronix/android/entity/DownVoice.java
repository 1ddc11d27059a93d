/*
 * Holds a small record of an id, a user id and two integer codes, and moves it between Android
 * components through a Parcel. writeToParcel and the Parcel constructor must handle the four
 * fields in the same order and types, and CREATOR links the read side to Android.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownVoice  implements Parcelable {
	public DownVoice() {
	}

	public String _id ="";
	public int mdownstatus = 4;
	public int from = 0;
	public String userid ="";

	protected DownVoice(Parcel in) {
		this._id= in.readString();
		this.mdownstatus = in.readInt();
		this.from = in.readInt();
		this.userid = in.readString();
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this._id);
		dest.writeInt(this.mdownstatus);
		dest.writeInt(this.from);
		dest.writeString(this.userid);
	}


	public static final Creator<DownVoice> CREATOR = new Creator<DownVoice>() {
		@Override
		public DownVoice createFromParcel(Parcel in) {
			return new DownVoice(in);
		}

		@Override
		public DownVoice[] newArray(int size) {
			return new DownVoice[size];
		}
	};
}
