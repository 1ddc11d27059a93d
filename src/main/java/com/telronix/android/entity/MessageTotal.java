/*
 * Wraps a single integer total count, which stays zero until it is set.
 */
package com.telronix.android.entity;

public class MessageTotal {
	public int total = 0;
}
