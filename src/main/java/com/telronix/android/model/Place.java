package com.telronix.android.model;

/**
 * Plain holder for a place. address, lat, lng and placename are public strings with no accessors.
 */
public class Place {

	public String address, lat, lng;
	public String placename;

}
