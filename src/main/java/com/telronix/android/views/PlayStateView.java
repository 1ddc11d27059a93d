package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's play-state icon: PlayStateCustomView driven by start and stop.
 */
public class PlayStateView extends PlayStateCustomView {

    public PlayStateView(Context context) {
        super(context);
    }

    public PlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * White bars with no shadow, still.
     */
    public void init() {
        initPaint(getResources().getColor(android.R.color.white), 0, false);
        setState(false);
    }

    public void start() {
        setState(true);
    }

    public void stop() {
        setState(false);
    }
}
