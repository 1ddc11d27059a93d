/*
 * Holds a list of BookMark items, which starts empty and not null, and a total that is stored
 * separately rather than derived from the list.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class BookMarkList {
	@Expose
	public int total;
	@Expose
	public List<BookMark> items = new ArrayList<BookMark>();
	
}
