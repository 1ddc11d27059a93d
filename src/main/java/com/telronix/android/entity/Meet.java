/*
 * Carries one Meet item and lets it move between Android components as a Parcel. The item holds
 * three radii, a weight, a distance, a cover, two id strings, text fields and a list of locations.
 * writeToParcel reduces each Locations wrapper to its bare LocationModel. The Parcel constructor
 * wraps them again and reads every field in the order it was written. Fields that are not written
 * (the three radii, isMarker, distance and contentId) come back with their default values after a
 * round trip.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Meet implements Parcelable {

	public static final int MEET_TYPE_PERSON = 1;
	
	public static final int MEET_TYPE_CUSTOM = 2;
	
	public double bigradius = 0;

	public double middleradius = 0;

	public double smallradius = 0;
	
	public boolean isMarker = false;
	
	public int weight = 0;
	
	public String content_id = "";
	
	public float distance = 0;
	
	@Expose
	public Cover cover = new Cover();
	
	@Expose
	public String contentId = "";
	
	/**
	 * Returns contentId through CommUtil.GetEmptyString. contentId is kept apart from content_id,
	 * and only content_id goes into a Parcel.
	 */
	public String getcontentId() {
		return CommUtil.GetEmptyString(contentId);
	}

	/**
	 * Locations is a non-static inner wrapper around one LocationModel, so each instance is tied
	 * to an enclosing Meet. The Parcel constructor creates them with the Meet being built as their
	 * owner.
	 */
	public class Locations {
		public LocationModel location;
	}

	private String title;

	private int location_total;

	private String _id;

	private String description;

	private String link;

	private int type;

	private int deleted;

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Starts empty. setLocations may replace it with null, and writeToParcel handles that case by
	 * writing an empty list.
	 */
	private List<Locations> locations = new ArrayList<Locations>();

	private LocationModel location = new LocationModel();

	private boolean isLast = false;

	public boolean isLast() {
		return isLast;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	public LocationModel getLocation() {
		return location;
	}

	public void setLocation(LocationModel location) {
		this.location = location;
	}

	public List<Locations> getLocations() {
		return locations;
	}

	public void setLocations(List<Locations> locations) {
		this.locations = locations;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLocation_total(int location_total) {
		this.location_total = location_total;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getTitle() {
		return title;
	}

	public int getLocation_total() {
		return location_total;
	}

	public String get_id() {
		return _id;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public int getType() {
		return type;
	}

	public int getDeleted() {
		return deleted;
	}
	

	public String getcontent_id() {
		return CommUtil.GetEmptyString(content_id);
	}

	/**
	 * Only location and title are included, so two Meets that differ in any other field print the
	 * same.
	 */
	@Override
	public String toString() {
		return "Meet{" +
				"location=" + location +
				", title='" + title + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes here is the parcel format. The Parcel constructor must read the same
		// types in the same sequence, or every later field is shifted.
		dest.writeString(this.title);
		dest.writeInt(this.location_total);
		dest.writeString(this._id);
		dest.writeString(this.description);
		dest.writeString(this.link);
		dest.writeInt(this.type);
		dest.writeInt(this.deleted);
		dest.writeString(this.image);
		// Locations is not Parcelable, so each wrapper is written as its LocationModel alone, and
		// a null wrapper becomes a null entry. For example, wrappers A and B give [A.location,
		// B.location], while a null locations list gives [].
		List<LocationModel> locationModels = new ArrayList<LocationModel>();
		if (this.locations != null) {
			for (Locations item : this.locations) {
				locationModels.add(item == null ? null : item.location);
			}
		}
		dest.writeList(locationModels);
		// location and cover are written with flags 0, not with the flags passed in by the caller.
		dest.writeParcelable(this.location, 0);
		// The boolean is stored as one byte, 1 for true and 0 for false.
		dest.writeByte(isLast ? (byte) 1 : (byte) 0);
		dest.writeInt(this.weight);
		dest.writeParcelable(this.cover, 0);
		dest.writeString(this.content_id);
	}

	public Meet() {
	}

	protected Meet(Parcel in) {
		this.title = in.readString();
		this.location_total = in.readInt();
		this._id = in.readString();
		this.description = in.readString();
		this.link = in.readString();
		this.type = in.readInt();
		this.deleted = in.readInt();
		this.image = in.readString();
		// A fresh list is filled from the read location models and replaces the default one.
		this.locations = new ArrayList<Locations>();
		List<LocationModel> locationModels = new ArrayList<LocationModel>();
		// readList rebuilds each entry with LocationModel's class loader. A null entry, written
		// for a null wrapper, comes back as a Locations whose location is null.
		in.readList(locationModels, LocationModel.class.getClassLoader());
		for (LocationModel model : locationModels) {
			Locations item = new Locations();
			item.location = model;
			this.locations.add(item);
		}
		this.location = in.readParcelable(LocationModel.class.getClassLoader());
		// Any nonzero byte reads as true.
		this.isLast = in.readByte() != 0;
		this.weight = in.readInt();
		this.cover = in.readParcelable(Cover.class.getClassLoader());
		this.content_id = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild Meet instances and arrays from a
	 * Parcel.
	 */
	public static final Creator<Meet> CREATOR = new Creator<Meet>() {
		@Override
		public Meet createFromParcel(Parcel source) {
			return new Meet(source);
		}

		@Override
		public Meet[] newArray(int size) {
			return new Meet[size];
		}
	};
}
