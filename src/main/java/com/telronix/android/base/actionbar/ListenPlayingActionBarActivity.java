/*
 * Adds a playback broadcast receiver to the base activity, registered in onCreate and unregistered
 * in onDestroy. Its listener turns playback events into empty hook methods that subclasses
 * override: status changes, new voice, completion, stop, prepared, progress and region pull. A few
 * events act directly. Completion calls playNext before onPlayCompletion, a low balance shows a
 * pay dialog for the playing voice, and a login request prompts sign-in; the last two happen only
 * while the screen is in front.
 */
package com.telronix.android.base.actionbar;

import android.os.Bundle;

import com.telronix.android.R;
import com.telronix.android.receiver.OnPlayActionListener;
import com.telronix.android.receiver.PlayActionReceiver;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.PayUtils;
import com.telronix.android.utils.play.PlayUtils;

public class ListenPlayingActionBarActivity extends BaseActionBarActivity {

    private PlayActionReceiver mPlayActionReceiver;
    /**
     * This class's own flag, separate from the base class's field. onShowLogin reads this one, and
     * onBalanceLess reads the base flag through isShowing(); both are true between onResume and
     * onPause.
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

        // Pairs with setPlayActionReceiver in onCreate, which registers one receiver per instance.
        if (mPlayActionReceiver != null) {
            unregisterReceiver(mPlayActionReceiver);
        }
    }

    private void setPlayActionReceiver() {
        mPlayActionReceiver = new PlayActionReceiver();
        // The receiver supplies its own intent filter, so that filter decides which actions
        // arrive.
        registerReceiver(mPlayActionReceiver,
                mPlayActionReceiver.getIntentFilter());
        mPlayActionReceiver.setOnPlayActionListener(new OnPlayActionListener() {

            @Override
            public void playVoice() {
                // Runs the listener's own handling first, then reports playing and lets the
                // subclass react to the new voice.
                super.playVoice();
                onPlayStatusChanged(true);
                onPlayNewVoice();
            }

            @Override
            public void play() {
                onPlayStatusChanged(true);
            }

            @Override
            public void playCompletion() {
                // Moves on to the next item before telling the subclass that playback completed.
                playNext();
                onPlayCompletion();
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
                // Position and duration are read from PlayUtils' shared fields, not from the
                // broadcast.
                updatePlayProgress(PlayUtils.currentPosition,
                        PlayUtils.totalPosition);
            }

            @Override
            public void playWithoutWifi() {
            }

            @Override
            public void downloadSuccess(String voiceId) {
            }

            @Override
            public void startDownload(String voiceId) {
            }

            @Override
            public void paySuccess(String voiceId) {
                super.paySuccess(voiceId);
            }

            @Override
            public void onPullRegionSuccess() {
                pullRegionSuccess();
            }

            @Override
            public void onBalanceLess() {
                // Shows the low-balance dialog, with the playing voice's price and discount, only
                // when a voice is playing and this screen is in front.
                if (PlayUtils.playingVoice != null && isShowing()) {
                    PayUtils.showBalanceLessDialog(
                            ListenPlayingActionBarActivity.this,
                            PlayUtils.playingVoice.price,
                            PlayUtils.playingVoice.getDiscount());
                }
            }

            @Override
            public void onShowLogin() {
                // Prompts for login with the login_to_play message only while this screen is
                // showing.
                if (isShowing)
                    LoginManager.checkIsLogin(
                            ListenPlayingActionBarActivity.this,
                            getString(R.string.login_to_play));
            }

        });
    }

    /**
     * The empty hooks below are for subclasses; the listener above calls each one.
     */
    public void updatePlayProgress(int currentPosition, int totalDuration) {
    }

    public void onPlayStatusChanged(boolean isPlaying) {
    }

    public void onPlayPrepared() {
    }

    public void onPlayCompletion() {
    }

    public void onPlayNewVoice() {

    }

    public void playNext() {

    }

    public void onPlayStop() {
    }

    public void pullRegionSuccess() {
    }
}
