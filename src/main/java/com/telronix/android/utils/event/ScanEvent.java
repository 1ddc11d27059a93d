/*
 * Holds a single public flag, stopScan, which stays false unless a caller sets it.
 */
package com.telronix.android.utils.event;

public class ScanEvent {

	public boolean stopScan = false;
}
