package com.telronix.android.model;

/**
 * Holds three avatar strings, source plus variants named x180 and x80. The fields are public, so
 * the accessors are optional.
 */
public class AvatarModel {

	public String source;
	public String x180;
	public String x80;
	public String getSource() {
		return source;
	}
	public String getX180() {
		return x180;
	}
	public String getX80() {
		return x80;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setX180(String x180) {
		this.x180 = x180;
	}
	public void setX80(String x80) {
		this.x80 = x80;
	}
	
}
