/*
 * Describes one camera stream: an id, a cover, pull URLs for HLS, HTTP and RTMP, a location, a
 * title, counts and scenic ids, plus local display state (radius, marker flag, play flag and
 * marker state). It moves between Android components as a Parcelable and is mapped by Gson. When
 * the Gson instance skips unannotated fields, only the @Expose fields take part, so radius,
 * isMarker and mMarkerState stay at their defaults in such a mapping.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class FsCamera implements Parcelable {
	@Expose
	private String _id;
	@Expose
	private Cover cover;
	@Expose
	private String hls_pull_url;
	@Expose
	private String http_pull_url;
	@Expose
	private String rtmp_pull_url;
	@Expose
	private LocationModel location;
	@Expose
	private String title;
	@Expose
	private int weight;
	@Expose
	private int audience_num;
	@Expose
	private String scenic_name;
	@Expose
	private int heat;
	@Expose
	private String description;
	@Expose
	private boolean is_liked;
	@Expose
	private String scenicspot_id;
	@Expose
	private String scenicarea_id;

	public FsCamera() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes, starting with radius even though that field
	 * is declared last. The three booleans come back from single bytes, where any non-zero value
	 * means true. Cover and LocationModel pass their own class loaders so readParcelable can find
	 * their CREATORs.
	 */
	protected FsCamera(Parcel in) {
		radius = in.readDouble();
		_id= in.readString();
		cover = in.readParcelable(Cover.class.getClassLoader());
		hls_pull_url  = in.readString();
		http_pull_url = in.readString();
		rtmp_pull_url = in.readString();
		location = in.readParcelable(LocationModel.class.getClassLoader());
		title = in.readString();
		weight= in.readInt();
		audience_num= in.readInt();
		scenic_name= in.readString();
		heat= in.readInt();
		description = in.readString();
		// isMarker comes before is_liked here and in writeToParcel; swapping the two on only one
		// side would exchange the two flags.
		isMarker = in.readByte() != 0;
		is_liked =  in.readByte() != 0;
		scenicspot_id = in.readString();
		scenicarea_id = in.readString();
		isPlay =  in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// radius goes first to line up with the first read in the Parcel constructor.
		dest.writeDouble(radius);
		dest.writeString(_id);
		dest.writeParcelable(cover,flags);
		dest.writeString(hls_pull_url);
		dest.writeString(http_pull_url);
		dest.writeString(rtmp_pull_url);
		dest.writeParcelable(location,flags);
		dest.writeString(title);
		dest.writeInt(weight);
		dest.writeInt(audience_num);
		dest.writeString(scenic_name);
		dest.writeInt(heat);
		dest.writeString(description);
		// Each boolean is stored as one byte, 1 for true and 0 for false, which matches the != 0
		// checks on the read side.
		dest.writeByte((byte) (isMarker ? 1 : 0));
		dest.writeByte((byte) (is_liked ? 1 : 0));
		dest.writeString(scenicspot_id);
		dest.writeString(scenicarea_id);
		dest.writeByte((byte) (isPlay ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}



	public static final Creator<FsCamera> CREATOR = new Creator<FsCamera>() {
		@Override
		public FsCamera createFromParcel(Parcel in) {
			return new FsCamera(in);
		}

		@Override
		public FsCamera[] newArray(int size) {
			return new FsCamera[size];
		}
	};

	public String getScenicarea_id() {
		return scenicarea_id;
	}

	public void setScenicarea_id(String scenicarea_id) {
		this.scenicarea_id = scenicarea_id;
	}

	public String getScenic_name() {
		return scenic_name;
	}

	public void setScenic_name(String scenic_name) {
		this.scenic_name = scenic_name;
	}

	public String getScenicspot_id() {
		return scenicspot_id;
	}

	public void setScenicspot_id(String scenicspot_id) {
		this.scenicspot_id = scenicspot_id;
	}

	public boolean is_liked() {
		return is_liked;
	}

	public void setIs_liked(boolean is_liked) {
		this.is_liked = is_liked;
	}

	public int getAudience_num() {
		return audience_num;
	}

	public void setAudience_num(int audience_num) {
		this.audience_num = audience_num;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public Cover getCover() {
		return cover;
	}

	public void setCover(Cover cover) {
		this.cover = cover;
	}

	public String getHls_pull_url() {
		return hls_pull_url;
	}

	public void setHls_pull_url(String hls_pull_url) {
		this.hls_pull_url = hls_pull_url;
	}

	public String getHttp_pull_url() {
		return http_pull_url;
	}

	public void setHttp_pull_url(String http_pull_url) {
		this.http_pull_url = http_pull_url;
	}

	public LocationModel getLocation() {
		return location;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getHeat() {
		return heat;
	}

	public void setHeat(int heat) {
		this.heat = heat;
	}

	public void setLocation(LocationModel location) {
		this.location = location;
	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean play) {
		isPlay = play;
	}

	public String getRtmp_pull_url() {
		return rtmp_pull_url;
	}

	public void setRtmp_pull_url(String rtmp_pull_url) {
		this.rtmp_pull_url = rtmp_pull_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * radius, isMarker and isPlay all survive parceling; an expose-only Gson mapping skips radius
	 * and isMarker but keeps isPlay.
	 */
	private double radius = 0;
	public boolean isMarker = false;
	@Expose
	private boolean isPlay = false;
	public MarkerState mMarkerState = MarkerState.middle;

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}
}
