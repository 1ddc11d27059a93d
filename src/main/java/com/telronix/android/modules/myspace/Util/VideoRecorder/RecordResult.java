package com.telronix.android.modules.myspace.Util.VideoRecorder;

import android.content.Intent;

/**
 * Reads the result Intent of the QuPai record page (RecordUtil.openRecord): the video file, its
 * thumbnails and its duration in nanoseconds.
 */
public class RecordResult {

    public static final String RESULT_PATH = "path";
    public static final String RESULT_THUMBNAIL = "thumbnail";
    public static final String RESULT_DURATION = "duration";

    private final Intent data;

    public RecordResult(Intent data) {
        this.data = data;
    }

    public String getPath() {
        return data.getStringExtra(RESULT_PATH);
    }

    public String[] getThumbnail() {
        return data.getStringArrayExtra(RESULT_THUMBNAIL);
    }

    public long getDuration() {
        return data.getLongExtra(RESULT_DURATION, 0L);
    }
}
