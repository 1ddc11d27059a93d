/*
 * Wraps one address string and hands it out only through CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class GeoAddresss {
	
	private String address;
	
	public GeoAddresss(){
	}

	public String getAddress() {
		return CommUtil.GetEmptyString(address);
	}
}
