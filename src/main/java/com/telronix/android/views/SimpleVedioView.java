package com.telronix.android.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.netease.neliveplayer.NELivePlayer;

/**
 * Plays a local video (the clip about to be uploaded) with Android's own player.
 */
public class SimpleVedioView extends VideoView {

    public SimpleVedioView(Context context) {
        super(context);
    }

    public SimpleVedioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUri(String uri) {
        setVideoPath(uri);
    }

    /**
     * The end of the clip is reported in the live player's listener type, which the preview uses;
     * no live player takes part here, so the player argument is null.
     */
    public void setOnCompletionListener(final NELivePlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(null);
            }
        });
    }

    public void close() {
        stopPlayback();
    }
}
