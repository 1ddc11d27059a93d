/*
 * A page of guide groups: a total and a list that starts empty rather than null.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GuideGroupList {
	
	@Expose
	public int total;
	@Expose
	public List<GuideGroup> items = new ArrayList<GuideGroup>();

}
