package com.telronix.android.model;

/**
 * Holds a date as two strings, sec and usec. Neither is parsed here, so callers convert them to
 * numbers themselves.
 */
public class DateModel {

	private String sec, usec;

	public String getSec() {
		return sec;
	}

	public String getUsec() {
		return usec;
	}

	public void setSec(String sec) {
		this.sec = sec;
	}

	public void setUsec(String usec) {
		this.usec = usec;
	}
}
