/*
 * Holds a single string _id through a getter and setter.
 */
package com.telronix.android.model;

public class AlipayTradeNo {

	private String _id;

	
	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
}
