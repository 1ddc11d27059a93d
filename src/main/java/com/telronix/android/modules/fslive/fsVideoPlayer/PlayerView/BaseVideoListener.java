/*
 * Callbacks a player view reports to its host about playback events.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView;

public interface BaseVideoListener {
    void onPlay();
    void onLoadingErr();
    void onStop();
    void onPlayComplete();
}
