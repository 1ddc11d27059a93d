/*
 * Describes playback of one voice id as a PlayStatus plus total and position ints. The constructor
 * overwrites all four field defaults (COMPLETED and zeros), so they show only in a subclass that
 * skips it.
 */
package com.telronix.android.utils.event;

import com.telronix.android.enums.PlayStatus;

/**
 * 正在播放事件
 */
public class PlayingEvent {

	public String voiceid = "";
	public PlayStatus status = PlayStatus.COMPLETED;
	public int total = 0;
	public int position = 0;

	public PlayingEvent(String voiceid, PlayStatus status, int total, int position){
		this.voiceid = voiceid;
		this.status = status;
		this.total = total;
		this.position = position;
	}
}
