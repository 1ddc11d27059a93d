/*
 * Holds an id, location, title, radius and link for one item. get_id returns the id through
 * CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

public class Mines {

	private String _id;
	public DLocation location = new DLocation();
	private String title;
	public int radius;
	private String link;
	
	public String get_id() {
		return CommUtil.GetEmptyString(_id);
	}
	

}
