package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One bound third-party account of a user (sina_weibo, qzone or weixin in Certifieds). An empty
 * open_id means the account is not bound.
 */
public class CertifiedItem implements Parcelable {
    private String open_id;

    public CertifiedItem() {
    }

    protected CertifiedItem(Parcel in) {
        open_id = in.readString();
    }

    public String getOpen_id() {
        return TextUtils.isEmpty(open_id) ? "" : open_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(open_id);
    }

    public static final Creator<CertifiedItem> CREATOR = new Creator<CertifiedItem>() {
        @Override
        public CertifiedItem createFromParcel(Parcel in) {
            return new CertifiedItem(in);
        }

        @Override
        public CertifiedItem[] newArray(int size) {
            return new CertifiedItem[size];
        }
    };
}
