/*
 * Links a location to a scenic entry and a voice entry, keeping each both as a nested object and
 * as its id string. Every field carries @Expose, so a Gson instance that skips unannotated fields
 * still maps all six; the accessors and toString only read and write them.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

public class FPoint {
	/**
	 * location starts as a fresh LocationModel, so getLocation returns non-null until something
	 * sets it to null.
	 */
	@Expose
	private LocationModel location = new LocationModel();
	@Expose
	private String _id;
	@Expose
	private Scenic scenic;
	@Expose
	private String scenic_id;
	@Expose
	private Voice voice;
	@Expose
	private String voice_id;
	

	public LocationModel getLocation() {
		return location;
	}
	public void setLocation(LocationModel location) {
		this.location = location;
	}
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public Scenic getScenic() {
		return scenic;
	}
	public void setScenic(Scenic scenic) {
		this.scenic = scenic;
	}
	public String getScenic_id() {
		return scenic_id;
	}
	public void setScenic_id(String scenic_id) {
		this.scenic_id = scenic_id;
	}
	public Voice getVoice() {
		return voice;
	}
	public void setVoice(Voice voice) {
		this.voice = voice;
	}
	public String getVoice_id() {
		return voice_id;
	}
	public void setVoice_id(String voice_id) {
		this.voice_id = voice_id;
	}
	@Override
	public String toString() {
		return "FPoint{" +
				"location=" + location +
				", _id='" + _id + '\'' +
				", scenic=" + scenic +
				", scenic_id='" + scenic_id + '\'' +
				", voice=" + voice +
				", voice_id='" + voice_id + '\'' +
				'}';
	}
}
