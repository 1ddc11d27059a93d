/*
 * Base activity for screens that react to audio playback. onCreate registers a PlayActionReceiver
 * and maps each playback event onto an empty hook method (status change, new voice, progress,
 * completion, stop, preparation, region loaded) that subclasses override; onDestroy unregisters
 * it. Progress values are read from static PlayUtils fields at the moment of the event. The
 * activity's own showing flag, true between onResume and onPause, keeps the login prompt from
 * appearing while the screen is in the background.
 */
package com.telronix.android.base;

import android.os.Bundle;

import com.telronix.android.R;
import com.telronix.android.receiver.OnPlayActionListener;
import com.telronix.android.receiver.PlayActionReceiver;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.PayUtils;
import com.telronix.android.utils.play.PlayUtils;

public class ListenPlayingActivity extends KeyboradActivity {

    private PlayActionReceiver mPlayActionReceiver;

    /**
     * Read only by the onShowLogin callback.
     */
    private boolean isShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlayActionReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate so it does not outlive the activity.
        if (mPlayActionReceiver != null)
            unregisterReceiver(mPlayActionReceiver);
    }

    /**
     * Registered with the receiver's own filter, so PlayActionReceiver decides which actions
     * arrive here.
     */
    private void setPlayActionReceiver() {
        mPlayActionReceiver = new PlayActionReceiver();
        registerReceiver(mPlayActionReceiver, mPlayActionReceiver.getIntentFilter());
        mPlayActionReceiver.setOnPlayActionListener(new OnPlayActionListener() {
            @Override
            public void playVoice() {
                onPlayStatusChanged(true);
                onPlayNewVoice();
            }

            @Override
            public void play() {
                onPlayStatusChanged(true);
            }

            @Override
            public void playCompletion() {
                // Completion only calls playNext; what plays next is up to the subclass.
                playNext();
            }

            @Override
            public void stop() {
                super.stop();
                onPlayStop();
            }

            @Override
            public void pause() {
                onPlayStatusChanged(false);
            }

            @Override
            public void prepared() {
                onPlayPrepared();
            }

            @Override
            public void showPay() {
            }

            @Override
            public void updateProgress() {
                // Takes current and total position from PlayUtils' static fields, not from the
                // broadcast.
                updatePlayProgress(PlayUtils.currentPosition, PlayUtils.totalPosition);
            }

            @Override
            public void paySuccess(String voiceId) {
                super.paySuccess(voiceId);
            }

            @Override
            public void playWithoutWifi() {
            }

            @Override
            public void onPullRegionSuccess() {
                pullRegionSuccess();
            }

            @Override
            public void onBalanceLess() {
                // No dialog when nothing is playing; otherwise it gets the playing voice's price
                // and discount.
                if (PlayUtils.playingVoice != null)
                    PayUtils.showBalanceLessDialog(ListenPlayingActivity.this, PlayUtils.playingVoice.price, PlayUtils.playingVoice.getDiscount());
            }

            @Override
            public void onShowLogin() {
                // Prompts only while in front, so background activities don't each open a login
                // dialog.
                if (isShowing) {
                    LoginManager.checkIsLogin(ListenPlayingActivity.this, getString(R.string.login_to_play));
                }
            }
        });
    }

    /**
     * Empty hooks from here down; subclasses override the ones they need.
     */
    public void pullRegionSuccess() {
    }

    public void updatePlayProgress(int currentPosition, int totalPosition) {
    }

    public void onPlayStatusChanged(boolean isPlaying) {
    }

    public void onPlayPrepared() {
    }

    public void onPlayNewVoice() {
    }

    public void playNext() {
    }

    public void onPlayStop() {
    }
}
