/*
 * Holds a list of Meet items and a total count, which start out empty and zero.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class MeetList {

	public List<Meet> items = new ArrayList<Meet>();
	
	public int total = 0;
}
