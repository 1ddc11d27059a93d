/*
 * Pairs a list of GuideMap items with a total count; items starts as an empty list.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class GuideMapList {
	public List<GuideMap> items;
	public int total;

	public GuideMapList() {
		items = new ArrayList<GuideMap>();
	}
}
