/*
 * One page of beacons: the total count plus the items, which start as an empty list.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class FishBeaconList {
	@Expose
	public int total;
	@Expose
	public List<FishBeacon> items =new ArrayList<FishBeacon>();

}
