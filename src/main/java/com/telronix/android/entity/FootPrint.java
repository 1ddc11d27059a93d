/*
 * Describes one footprint post at a place: a picture set, a text, a voice clip or a video, with
 * coordinates, address and timing fields. The four static factories each fill the fields their
 * kind uses, set resourceType to 1, 2, 3 or 4, and pass the object through common for address and
 * coordinates. The object also crosses Android component boundaries as a Parcelable, where
 * writeToParcel and the Parcel constructor must agree field by field. All twelve fields carry
 * @Expose, so a Gson instance that skips unannotated fields still maps every one.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FootPrint implements Parcelable {
    @Expose
    private long createDate;
    @Expose
    private String id;
    @Expose
    private String image;
    @Expose
    private double latitude;
    @Expose
    private double longitude;
    @Expose
    private long resourceLength;
    @Expose
    private String resource;
    @Expose
    private int resourceTotal;
    /**
     * The factories set 1 for pictures, 2 for text, 3 for voice and 4 for video; any other value
     * can only come from setResourceType, the Parcel constructor or deserialization.
     */
    @Expose
    private int resourceType;
    @Expose
    private String title;
    /**
     * Only getPictureEntity fills resources; the other factories leave it null.
     */
    @Expose
    private List<String> resources;
    @Expose
    private String address;

    public FootPrint() {
    }

    public long getResourceLength() {
        return resourceLength;
    }

    public void setResourceLength(long resourceLength) {
        this.resourceLength = resourceLength;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int getResourceTotal() {
        return resourceTotal;
    }

    public void setResourceTotal(int resourceTotal) {
        this.resourceTotal = resourceTotal;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getResources() {
        return resources;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve fields in a fixed order that the Parcel constructor reads back the same
     * way, so adding or moving a field means changing both methods together, or every later field
     * is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createDate);
        dest.writeString(this.id);
        dest.writeString(this.image);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.resourceLength);
        dest.writeString(this.resource);
        dest.writeInt(this.resourceTotal);
        dest.writeInt(this.resourceType);
        dest.writeString(this.title);
        // writeStringList accepts a null list and marks it, so createStringArrayList on the read
        // side returns null again rather than an empty list.
        dest.writeStringList(this.resources);
        dest.writeString(this.address);
    }

    protected FootPrint(Parcel in) {
        this.createDate = in.readLong();
        this.id = in.readString();
        this.image = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.resourceLength = in.readLong();
        this.resource = in.readString();
        this.resourceTotal = in.readInt();
        this.resourceType = in.readInt();
        this.title = in.readString();
        this.resources = in.createStringArrayList();
        this.address = in.readString();
    }

    public static final Parcelable.Creator<FootPrint> CREATOR = new Parcelable.Creator<FootPrint>() {
        @Override
        public FootPrint createFromParcel(Parcel source) {
            return new FootPrint(source);
        }

        @Override
        public FootPrint[] newArray(int size) {
            return new FootPrint[size];
        }
    };

    /**
     * Builds a picture post with resources and title set and type 1, leaving image and resource
     * null; for example, two URLs and the title "Lake" give a resources list of size 2 and
     * resourceType 1.
     */
    public static FootPrint getPictureEntity(String address, LocationModel locationModel, List<String> resources, String
            title) {
        FootPrint fishUpdateUGCEntity = new FootPrint();
        fishUpdateUGCEntity.setResources(resources);
        fishUpdateUGCEntity.setTitle(title);
        fishUpdateUGCEntity.setResourceType(1);
        return common(fishUpdateUGCEntity, address, locationModel);
    }

    /**
     * Builds a text post: the text goes in resource, the type is 2, and the title stays null.
     */
    public static FootPrint getTextEntity(String address, LocationModel locationModel, String resource) {
        FootPrint fishUpdateUGCEntity = new FootPrint();
        fishUpdateUGCEntity.setResource(resource);
        fishUpdateUGCEntity.setResourceType(2);
        return common(fishUpdateUGCEntity, address, locationModel);
    }

    /**
     * Builds a voice post from resource, its resourceLength and a title, with type 3.
     */
    public static FootPrint getVoiceEntity(String address, LocationModel locationModel, String resource, long
            resourceLength, String title) {
        FootPrint fishUpdateUGCEntity = new FootPrint();
        fishUpdateUGCEntity.setResource(resource);
        fishUpdateUGCEntity.setResourceLength(resourceLength);
        fishUpdateUGCEntity.setResourceType(3);
        fishUpdateUGCEntity.setTitle(title);
        return common(fishUpdateUGCEntity, address, locationModel);
    }

    /**
     * Builds a video post like the voice one, with a cover image added and type 4.
     */
    public static FootPrint getVideoEntity(String address, LocationModel locationModel, String image, String
            resource, long resourceLength, String title) {
        FootPrint fishUpdateUGCEntity = new FootPrint();
        fishUpdateUGCEntity.setResource(resource);
        fishUpdateUGCEntity.setImage(image);
        fishUpdateUGCEntity.setResourceLength(resourceLength);
        fishUpdateUGCEntity.setResourceType(4);
        fishUpdateUGCEntity.setTitle(title);
        return common(fishUpdateUGCEntity, address, locationModel);
    }

    /**
     * Shared last step of every factory: it copies address, takes latitude from locationModel.lat
     * and longitude from locationModel.lng, then returns the same object it was given.
     * locationModel must not be null, or reading lat throws a NullPointerException. For example,
     * lat 30.25, lng 120.16 and "addr" give latitude 30.25, longitude 120.16 and address "addr".
     * No factory sets createDate, id or resourceTotal, so these stay 0 or null.
     */
    private static FootPrint common(FootPrint fishUpdateUGCEntity, String address, LocationModel
            locationModel) {
        fishUpdateUGCEntity.setAddress(address);
        fishUpdateUGCEntity.setLatitude(locationModel.lat);
        fishUpdateUGCEntity.setLongitude(locationModel.lng);
        return fishUpdateUGCEntity;
    }
}
