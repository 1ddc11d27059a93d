/*
 * Groups voice items under one scenic name and id, with a total count and a delete flag. The name
 * and id start at fixed default values, and the setters keep those values when given null.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class Offline {

	private String scenic = "其他";
	
	private String scenic_id = "DEFAULT_SCENIC_ID";

	public int total = 0;
	
    public boolean mdelete = false;
	
	public List<Voice> items = new ArrayList<Voice>();
	
	/**
	 * Both getters pass their value through CommUtil.GetEmptyString.
	 */
	public String getScenic() {
		return CommUtil.GetEmptyString(scenic);
	}
	public String getScenic_id() {
		return CommUtil.GetEmptyString(scenic_id);
	}
	/**
	 * A null argument is ignored, so the default or previous value stays. The same holds for
	 * setScenic_id.
	 */
	public void setScenic(String scenic) {
		if (scenic != null) {
			this.scenic = scenic;
		}
	}
	public void setScenic_id(String scenic_id) {
		if (scenic_id != null) {
			this.scenic_id = scenic_id;
		}
	}
	
}
