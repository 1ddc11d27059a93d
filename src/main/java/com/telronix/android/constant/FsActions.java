/*
 * Defines action strings. Most are PREFIX plus a suffix, so a sender and any receiver must build
 * the same full text.
 */
package com.telronix.android.constant;

public class FsActions {
    private static final String PREFIX = "com.telronix.android.action.";

    public static final String OPEN_AUDIO_SENSOR = PREFIX + "OEPN_SENSOR";
    public static final String CLOSE_AUDIO_SENSOR = PREFIX + "CLOSE_SENSOR";

    public static final String NOTIFY_PLAY_OR_PAUSE = PREFIX + "NOTIFY_PLAY_OR_PAUSE";
    public static final String NOTIFY_STOP_PLAY = PREFIX + "NOTIFY_STOP_PLAY";

    public static final String PULL_REGION_SUCCESS = PREFIX + "PULL_REGION_SUCCESS";

    public static final String START_LOCATION = PREFIX + "START_LOCATION";
    public static final String CLOSE_TRACE_SERVICE = PREFIX + "CLOSE_TRACE_SERVICE";
    /**
     * A full literal that is not built from PREFIX, so changing PREFIX leaves this value as it is.
     */
    public static final String ACTION_QUIT_APP_BY_TAG = "com.fishsyaing.android.ACTION_FINISH_APP_BY_TAG";
    public static final String ACTION_QUIT_APP = PREFIX + "ACTION_FINISH_APP";

}
