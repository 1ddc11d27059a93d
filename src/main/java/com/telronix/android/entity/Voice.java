package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import com.telronix.android.enums.PlayStatus;
import com.telronix.android.enums.VoiceStatus;
import com.telronix.android.utils.LoginManager;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A voice guide (an "article") as the server sends it, plus local state that is kept when the
 * voice is saved for offline use or handed through an Intent. price is in the unit
 * AccountUtils.showMoney formats, length in seconds, size in bytes.
 */
public class Voice implements Parcelable {
    @Expose
    private String _id;
    @Expose
    private String title;
    @Expose
    private String voice_alias;
    @Expose
    public String description;
    @Expose
    private String voice;
    @Expose
    private String trial_voice;
    @Expose
    private String status;
    @Expose
    public int length = 0;
    @Expose
    public int size = 0;
    @Expose
    public int price = 0;
    @Expose
    private double discount = 0;
    /**
     * 1 when the signed-in user has bought this voice; isBought() and setIsBought() read and
     * write the same field.
     */
    @Expose
    public int bought = 0;
    @Expose
    private boolean is_bookmarked;
    @Expose
    public int comment_total = 0;
    @Expose
    public float score = 0f;
    @Expose
    public User user = new User();
    @Expose
    public Cover cover = new Cover();
    /**
     * null when the voice has no place on the map.
     */
    @Expose
    public LocationModel location;
    /**
     * The scenic areas the voice belongs to; the first one is the one shown.
     */
    @Expose
    public List<Scenic> scenics = new ArrayList<>();

    //本地状态
    public boolean download = false;
    /**
     * One of DownLoadStatus: 0 not downloaded, 1 done, 2 downloading, 3 failed.
     */
    public int downloadStatus = 0;
    /**
     * Whether a guide package's offline file of this voice exists: 1 present, 0 missing, 3 to
     * check again.
     */
    public int DownloadStatus = 0;
    public boolean mdelete = false;
    public PlayStatus mplaystatus;
    public boolean showPlayNotify = false;

    public Voice() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Add, drop or move a field
     * in both methods together.
     */
    protected Voice(Parcel in) {
        _id = in.readString();
        title = in.readString();
        voice_alias = in.readString();
        description = in.readString();
        voice = in.readString();
        trial_voice = in.readString();
        status = in.readString();
        length = in.readInt();
        size = in.readInt();
        price = in.readInt();
        discount = in.readDouble();
        bought = in.readInt();
        is_bookmarked = in.readByte() != 0;
        comment_total = in.readInt();
        score = in.readFloat();
        user = in.readParcelable(User.class.getClassLoader());
        cover = in.readParcelable(Cover.class.getClassLoader());
        location = in.readParcelable(LocationModel.class.getClassLoader());
        scenics = in.createTypedArrayList(Scenic.CREATOR);
        download = in.readByte() != 0;
        downloadStatus = in.readInt();
        DownloadStatus = in.readInt();
        mdelete = in.readByte() != 0;
        String playStatus = in.readString();
        mplaystatus = playStatus == null ? null : PlayStatus.valueOf(playStatus);
        showPlayNotify = in.readByte() != 0;
    }

    public String getId() {
        return TextUtils.isEmpty(_id) ? "" : _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    /**
     * The short name shown on map markers; the title when the voice has none.
     */
    public String getVoice_alias() {
        return TextUtils.isEmpty(voice_alias) ? getTitle() : voice_alias;
    }

    /**
     * The full audio's URL, null when the server sent none.
     */
    public String getVoice() {
        return voice;
    }

    /**
     * The audio that may be heard without buying.
     */
    public String getTrial_voice() {
        return TextUtils.isEmpty(trial_voice) ? "" : trial_voice;
    }

    public double getDiscount() {
        return discount;
    }

    public boolean isBought() {
        return bought == 1;
    }

    public void setIsBought(boolean isBought) {
        this.bought = isBought ? 1 : 0;
    }

    public boolean isBookmarked() {
        return is_bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.is_bookmarked = bookmarked;
    }

    /**
     * Only an approved voice is normal; pending, invalid or unavailable ones are not.
     */
    public boolean isNormal() {
        return VoiceStatus.APPROVED.equals(status);
    }

    /**
     * True when a user is signed in and is this voice's author.
     */
    public boolean getIsMine() {
        User me = LoginManager.getUser();
        return me != null && user != null && !TextUtils.isEmpty(me.get_id())
                && me.get_id().equals(user.get_id());
    }

    /**
     * The title of the voice's first scenic area (its parent's, for a sub area), or "".
     */
    public String getPlace() {
        if (scenics == null || scenics.isEmpty() || scenics.get(0) == null) {
            return "";
        }
        String place = scenics.get(0).getTitleOrParentTitle();
        return place == null ? "" : place;
    }

    public void showScenic(TextView textView) {
        textView.setText(getPlace());
    }

    /**
     * Whether the voice's first scenic area has a beacon.
     */
    public boolean inFishbeacon() {
        return scenics != null && !scenics.isEmpty() && scenics.get(0) != null
                && scenics.get(0).hasFishBeacon();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(voice_alias);
        dest.writeString(description);
        dest.writeString(voice);
        dest.writeString(trial_voice);
        dest.writeString(status);
        dest.writeInt(length);
        dest.writeInt(size);
        dest.writeInt(price);
        dest.writeDouble(discount);
        dest.writeInt(bought);
        dest.writeByte((byte) (is_bookmarked ? 1 : 0));
        dest.writeInt(comment_total);
        dest.writeFloat(score);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(cover, flags);
        dest.writeParcelable(location, flags);
        dest.writeTypedList(scenics);
        dest.writeByte((byte) (download ? 1 : 0));
        dest.writeInt(downloadStatus);
        dest.writeInt(DownloadStatus);
        dest.writeByte((byte) (mdelete ? 1 : 0));
        dest.writeString(mplaystatus == null ? null : mplaystatus.name());
        dest.writeByte((byte) (showPlayNotify ? 1 : 0));
    }

    public static final Creator<Voice> CREATOR = new Creator<Voice>() {
        @Override
        public Voice createFromParcel(Parcel in) {
            return new Voice(in);
        }

        @Override
        public Voice[] newArray(int size) {
            return new Voice[size];
        }
    };
}
