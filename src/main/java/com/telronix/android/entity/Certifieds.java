/*
 * Bundles three CertifiedItem objects, each created non-null at construction, and passes them
 * across processes as a Parcel.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Certifieds implements Parcelable {
	public CertifiedItem sina_weibo = new CertifiedItem();
	public CertifiedItem qzone = new CertifiedItem();
	public CertifiedItem weixin = new CertifiedItem();

	public Certifieds() {

	}

	private Certifieds(Parcel in) {
		// Each read uses CertifiedItem's class loader and must follow the write order in
		// writeToParcel. Swapping two lines would swap the items silently, with no error.
		sina_weibo = in.readParcelable(CertifiedItem.class.getClassLoader());
		qzone = in.readParcelable(CertifiedItem.class.getClassLoader());
		weixin = in.readParcelable(CertifiedItem.class.getClassLoader());
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(sina_weibo, flags);
		dest.writeParcelable(qzone, flags);
		dest.writeParcelable(weixin, flags);
	}

	public static final Creator<Certifieds> CREATOR = new Creator<Certifieds>() {
		@Override
		public Certifieds createFromParcel(Parcel in) {
			return new Certifieds(in);
		}

		@Override
		public Certifieds[] newArray(int size) {
			return new Certifieds[size];
		}
	};
}
