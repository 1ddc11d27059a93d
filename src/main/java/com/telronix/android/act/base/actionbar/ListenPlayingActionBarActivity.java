package com.telronix.android.act.base.actionbar;

import android.os.Bundle;

import com.telronix.android.receiver.PlaybackReceiver;

/**
 * Base for screens that follow playback. The hooks are empty until a subclass overrides them.
 */
public class ListenPlayingActionBarActivity extends BaseActionBarActivity {

    private PlaybackReceiver playbackReceiver;
    /**
     * Tracks resume state: onResume sets it true and onPause sets it false. Playback events never
     * change it.
     */
    boolean playing = false;

    // Registers the playback receiver and listens for its events.
    private void initPresenter() {
        playbackReceiver = new PlaybackReceiver();
        registerReceiver(playbackReceiver, playbackReceiver.getFilter());
        PlaybackListener listener = new PlaybackListener(this);
        playbackReceiver.setListener(listener);
    }

    public void onProgress(int position, int duration) {
        // depends on subclass
    }

    public void onPlayingChanged(boolean isPlaying) {
        // depends on subclass
    }

    public void onTrackStart() {
        // depends on subclass
    }

    public void onTrackPause() {
        // depends on subclass
    }

    public void onTrackStop() {
        // depends on subclass
    }

    public void onTrackEnd() {
        // depends on subclass
    }

    public void onPlayerReady() {
        // depends on subclass
    }

    public void onPlayerError() {
        // depends on subclass
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy unregisters the finish receiver first, then this unregisters the
        // playback receiver.
        super.onDestroy();
        if (playbackReceiver != null) {
            unregisterReceiver(playbackReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        playing = true;
    }

}
