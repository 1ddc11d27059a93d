/*
 * Pairs a list of GuideMapZoom items with a total count; items starts as an empty list.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class GuideMapZoomList {
	public List<GuideMapZoom> items;
	public int total;

	public GuideMapZoomList() {
		items = new ArrayList<GuideMapZoom>();
	}
}
