/*
 * Holds a list of Mines items and a radius value, which start out empty and zero.
 */
package com.telronix.android.entity;

import java.util.ArrayList;
import java.util.List;

public class MinesList {

	public List<Mines> items = new ArrayList<Mines>();
	public int radius = 0;
	
}
