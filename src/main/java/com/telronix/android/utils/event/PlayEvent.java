/*
 * Has no constructor, so callers create it and then set its five public playback fields directly.
 */
package com.telronix.android.utils.event;

@SuppressWarnings("unused")
public class PlayEvent {

	public boolean isPlaying = false;
	public boolean showLoading = false;
	public int position = 0;
	public int total = 0;
	public boolean isFinished = false;
}
