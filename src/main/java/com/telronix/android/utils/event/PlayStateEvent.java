/*
 * Wraps one int play state, fixed at construction and read only through getState.
 */
package com.telronix.android.utils.event;

/**
 * 播放状态
 */
public class PlayStateEvent {

    private int playState;

    public PlayStateEvent(int state){
        this.playState = state;
    }

    public int getState(){
        return playState;
    }

}
