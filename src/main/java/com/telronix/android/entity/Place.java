/*
 * Holds a lat/lng pair with a place name and an address. The getters pass through
 * CommUtil.GetEmptyString, and the setters ignore null.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class Place {

	public double lat = 0;
	public double lng = 0;
	private String placename;
	private String address;
	public String getPlacename() {
		return CommUtil.GetEmptyString(placename);
	}
	public String getAddress() {
		return CommUtil.GetEmptyString(address);
	}
	/**
	 * A null argument leaves the previous value in place; setAddress behaves the same way.
	 */
	public void setPlacename(String placename) {
		if (placename != null) {
			this.placename = placename;
		}
	}
	public void setAddress(String address) {
		if (address != null) {
			this.address = address;
		}
	}
}
