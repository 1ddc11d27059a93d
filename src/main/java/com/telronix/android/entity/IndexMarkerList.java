/*
 * Groups five lists of items, one list per element type; each starts as an empty list rather than
 * null, so it can be iterated without a check.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class IndexMarkerList {

	public List<Scenic> scenics = new ArrayList<Scenic>();

	public List<Scenic> scenicsports = new ArrayList<Scenic>();
	
	public List<Voice> voices = new ArrayList<Voice>();
	
	public List<Meet> meets = new ArrayList<Meet>();
	
	public List<FsCamera> cameras = new ArrayList<FsCamera>();
	
}
