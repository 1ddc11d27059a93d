/*
 * Holds a latitude and longitude as doubles, each 0.0 until set.
 */
package com.telronix.android.entity;

public class DLocation {
	public double lat;
	public double lng;
}
