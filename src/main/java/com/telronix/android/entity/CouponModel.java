/*
 * Holds a list of CodesModel entries, which starts empty, an is_expired int and a length that
 * starts at 0.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class CouponModel {
	
	private String _id;
	
	public List<CodesModel> codes = new ArrayList<CodesModel>();

	public int is_expired;
	
	//长度
	public int length = 0;

}
