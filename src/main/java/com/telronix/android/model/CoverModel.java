package com.telronix.android.model;

/**
 * Holds four cover strings: source and variants named x180, x640 and x80. The fields are public
 * and also have plain getters and setters, so both ways of access reach the same values.
 */
public class CoverModel {

	public String source, x180, x640, x80;

	public String getSource() {
		return source;
	}

	public String getX180() {
		return x180;
	}

	public String getX640() {
		return x640;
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

	public void setX640(String x640) {
		this.x640 = x640;
	}

	public void setX80(String x80) {
		this.x80 = x80;
	}

}
