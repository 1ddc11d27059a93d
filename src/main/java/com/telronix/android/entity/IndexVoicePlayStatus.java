/*
 * Carries the play state of one voice: its id, control status, position against total, a playing
 * flag and a resource id.
 */
package com.telronix.android.entity;

public class IndexVoicePlayStatus {
	public String id = "";
	public PlayControlStatus mPlayControlStatus = PlayControlStatus.Nothing;
	public int position = 0;
	public int total = 0;
	public boolean mplay = false;
	public int resId;
}
