/*
 * Represents one child entry of a scenic area, holding an id, title, cover image and a list of
 * Voice items. Gson fills it through @Expose fields, and Android components pass it as a
 * Parcelable. The Parcel constructor reads the five fields in the order writeToParcel writes them.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ScenicChildren implements Parcelable{
    @Expose
    private String _id;
    public String get_id() {
        return CommUtil.GetEmptyString(_id);
    }

    @Expose
    private String title;

    public String getTitle() {
        return CommUtil.GetEmptyString(title);
    }

    @Expose
    private Cover cover = new Cover();

    public Cover getCover() {
        return cover;
    }

    /**
     * voice_total is a separately stored count and is not derived from the size of voices.
     */
    @Expose
    private int voice_total;

    public int getVoice_total() {
        return voice_total;
    }


    @Expose
    private List<Voice> voices = new ArrayList<>();

    public List<Voice> getVoices() {
        return voices;
    }

    /**
     * The cover initializer is replaced here by whatever was written, including null. voices is
     * rebuilt element by element through Voice.CREATOR.
     */
    protected ScenicChildren(Parcel in) {
        _id = in.readString();
        title = in.readString();
        voice_total = in.readInt();
        cover = in.readParcelable(Cover.class.getClassLoader());
        voices = in.createTypedArrayList(Voice.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeInt(voice_total);
        dest.writeParcelable(cover, flags);
        dest.writeTypedList(voices);
    }

    public static final Creator<ScenicChildren> CREATOR = new Creator<ScenicChildren>() {
        @Override
        public ScenicChildren createFromParcel(Parcel in) {
            return new ScenicChildren(in);
        }

        @Override
        public ScenicChildren[] newArray(int size) {
            return new ScenicChildren[size];
        }
    };
}
