package com.telronix.android.model;

/**
 * Holds four thumbnail strings: source and variants named x160, x640 and x80. It has x160 where
 * CoverModel has x180, and unlike CoverModel its fields are private.
 */
public class ThumbnailModel {

	private String source, x160, x640, x80;

	public String getSource() {
		return source;
	}

	public String getX160() {
		return x160;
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

	public void setX160(String x160) {
		this.x160 = x160;
	}

	public void setX640(String x640) {
		this.x640 = x640;
	}

	public void setX80(String x80) {
		this.x80 = x80;
	}
}
