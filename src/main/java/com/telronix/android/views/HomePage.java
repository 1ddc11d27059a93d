package com.telronix.android.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * The main screen's page of nearby stories: BottomPlayView under the names that the main screen
 * calls.
 */
public class HomePage extends BottomPlayView {

    public HomePage(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    public void updateProgress(int position, int total) {
        updatePlayProgress(position, total);
    }

    public void setPlaying(boolean playing) {
        onPlayStatusChanged(playing);
    }

    public void onPlayStart() {
        onPlayNewVoice();
    }

    public void onPlayLoaded() {
        onPlayPrepared();
    }

    public void onPlayStop() {
        onPlayFinished();
    }
}
