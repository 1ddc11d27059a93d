/*
 * Integer play-state constants plus a small value object pairing one state with a video id, built
 * through newInstance.
 */
package com.telronix.android.enums;

public class VideoPlayState {

    public final static int STOP = 0;
    public final static int PLAY = 1;
    public final static int PAUSE = 2;
    public final static int DESTORY = 3;
    public final static int DESTORY_LIST = 4;

    /**
     * Starts at -1, which matches none of the constants, until newInstance sets a real one.
     */
    public int state = -1;
    public String id = ""; //视频id

    public static VideoPlayState newInstance(int state, String id) {
        VideoPlayState playState = new VideoPlayState();
        playState.state = state;
        playState.id = id;
        return playState;
    }

}
