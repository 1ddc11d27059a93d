/*
 * Base for screens that follow audio playback. onCreate registers a PlaybackReceiver with the
 * receiver's own intent filter and gives it a PlayerListener bound to this activity, and onDestroy
 * unregisters it. The empty hook methods are for subclasses to override. resumed is this class's
 * own flag, separate from the private one in BaseActivity.
 */
package com.telronix.android.act.base;

import android.os.Bundle;

import com.telronix.android.receiver.PlaybackReceiver;

public class ListenPlayingActivity extends KeyboradActivity {

    boolean resumed = false;

    private PlaybackReceiver receiver;

    private void registerPlayerReceiver() {
        receiver = new PlaybackReceiver();
        registerReceiver(receiver, receiver.getIntentFilter());
        // The listener is attached after registration, so a broadcast that arrives in between
        // finds no listener.
        receiver.setListener(new PlayerListener(this));
    }

    public void onPlayStarted() {

    }

    public void onProgressChanged(int i, int j) {

    }

    public void onPlayingChanged(boolean b) {

    }

    public void onPlayCompleted() {

    }

    public void onPlayPaused() {

    }

    public void onPlayNext() {

    }

    public void onPlayerReady() {

    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        registerPlayerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }
}
