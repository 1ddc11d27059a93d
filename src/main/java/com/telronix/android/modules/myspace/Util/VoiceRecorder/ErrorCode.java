package com.telronix.android.modules.myspace.Util.VoiceRecorder;

import android.content.Context;

import com.telronix.android.R;

/**
 * Results of MediaRecordUtil.startRecordAndFile and the messages shown for them.
 */
public class ErrorCode {

    public static final int SUCCESS = 1000;
    public static final int E_NOSDCARD = 1001;
    public static final int E_STATE_RECODING = 1002;
    public static final int E_UNKOWN = 1003;

    /**
     * SUCCESS has no message; any code not listed counts as unknown.
     */
    public static String getErrorInfo(Context context, int errorCode) {
        switch (errorCode) {
            case SUCCESS:
                return "";
            case E_NOSDCARD:
                return context.getString(R.string.record_error_no_sdcard);
            case E_STATE_RECODING:
                return context.getString(R.string.record_error_recording);
            default:
                return context.getString(R.string.record_error_unknown);
        }
    }
}
