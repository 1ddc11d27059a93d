package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's paused icon: PlayStateCustomView with its bars standing still.
 */
public class PlayStateViewStop extends PlayStateCustomView {

    public PlayStateViewStop(Context context) {
        super(context);
    }

    public PlayStateViewStop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        initPaint(getResources().getColor(android.R.color.white), 0, false);
        setState(false);
    }
}
