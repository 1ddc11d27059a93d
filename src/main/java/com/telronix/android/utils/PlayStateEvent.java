/*
 * Immutable holder of one int play state, read back through getState.
 */
package com.telronix.android.utils;

public class PlayStateEvent {
	
	private int playState;
	
	public PlayStateEvent(int playState){
		this.playState = playState;
	}
	
	public int getState(){
		return playState;
	}

}
