/*
 * Groups a location, a cover, an avatar, a NextZoom, a type, a count, a single Voice and a list of
 * Voices. Gson fills them through @Expose, and they are copied across processes as a Parcel.
 * Public fields are read directly; _id and voices_key are private and have no accessor in this
 * class.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ClusterVoice implements Parcelable {
    @Expose
    public LocationModel location = new LocationModel();
    @Expose
    public Cover cover = new Cover();
    @Expose
    private String _id;
    @Expose
    public int type;
    @Expose
    public int total;
    @Expose
    public NextZoom next_zoom = new NextZoom();
    @Expose
    public Cover avatar = new Cover();
    @Expose
    private String voices_key;
    @Expose
    public List<Voice> random_voices = new ArrayList<>();
    @Expose
    public Voice voice = new Voice();


    /**
     * Reads ten values in writeToParcel's order. The initializers above are replaced by what was
     * read, so any null that was parceled comes back as null.
     */
    protected ClusterVoice(Parcel in) {
        location = in.readParcelable(LocationModel.class.getClassLoader());
        cover = in.readParcelable(Cover.class.getClassLoader());
        _id = in.readString();
        type = in.readInt();
        total = in.readInt();
        next_zoom = in.readParcelable(NextZoom.class.getClassLoader());
        avatar = in.readParcelable(Cover.class.getClassLoader());
        voices_key = in.readString();
        // Pairs with writeTypedList(random_voices) and builds a new list through Voice.CREATOR.
        random_voices = in.createTypedArrayList(Voice.CREATOR);
        voice = in.readParcelable(Voice.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeParcelable(cover, flags);
        dest.writeString(_id);
        dest.writeInt(type);
        dest.writeInt(total);
        dest.writeParcelable(next_zoom, flags);
        dest.writeParcelable(avatar, flags);
        dest.writeString(voices_key);
        dest.writeTypedList(random_voices);
        dest.writeParcelable(voice, flags);
    }

    public static final Creator<ClusterVoice> CREATOR = new Creator<ClusterVoice>() {
        @Override
        public ClusterVoice createFromParcel(Parcel in) {
            return new ClusterVoice(in);
        }

        @Override
        public ClusterVoice[] newArray(int size) {
            return new ClusterVoice[size];
        }
    };
}
