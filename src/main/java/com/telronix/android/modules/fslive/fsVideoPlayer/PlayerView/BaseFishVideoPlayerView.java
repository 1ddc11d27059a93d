/*
 * Live-stream player view built on NEVideoView that plays a camera's RTMP pull URL and coordinates
 * with other player instances through the default EventBus. Each instance has a random uuid.
 * Starting playback posts play states 3 and 1 tagged with that uuid, and onEvent reacts to states
 * 3, 0 and 2 from other ids by destroying, stopping or pausing itself. init or reload must supply
 * the camera before play does anything. Registration happens in the constructors and ends on
 * detach from the window.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.enums.VideoPlayState;
import com.telronix.android.receiver.NetworkTypeUtils;
import com.beldania.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.UUID;

public class BaseFishVideoPlayerView extends NEVideoView {
    private EventBus eventBus;
    /**
     * Passed to setLogLevel in play.
     */
    final int NELP_LOG_SILENT = 8;
    /**
     * While true, play only sets up the path without calling start(). reload sets it back to true
     * so the new camera is loaded the same way.
     */
    private boolean isFirstPlay = true;
    private FsCamera mFsCamera;
    /**
     * Tags the play states this view posts. onEvent compares incoming ids with it so the view does
     * not react to its own events.
     */
    private String uuid = UUID.randomUUID().toString();

    public BaseFishVideoPlayerView(Context context) {
        super(context);
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            Log.d("98778","bind");
            eventBus.register(this);
        }
    }

    public BaseFishVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            Log.d("98778","bind");
            eventBus.register(this);
        }
    }

    public void init(FsCamera fsCamera) {
        mFsCamera = fsCamera;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventBus.isRegistered(this)) {
            Log.d("98778","unbind");
            eventBus.unregister(this);
        }
    }

    public void play() {
        // Any network state other than "wifi" goes through the warning path.
        if (!NetworkTypeUtils.getState(getContext()).equals("wifi")) {
            // The flag is a shared global. The first time, the listener is stopped, the flag is
            // set and a dialog that cannot be cancelled is shown, and play returns without
            // playing. The positive button calls play() again, which now takes the toast branch
            // and continues. The negative button opens the Wi‑Fi settings.
            if (!Constants.isShowVideoNotWIFI) {
                baseVideoListener.onStop();
                Constants.isShowVideoNotWIFI = true;
                new AlertDialog.Builder(getContext()).setTitle(getContext().getString(R.string.Reminder))
                        .setMessage(getResources().getString(R.string.no_in_wifi))
                        .setPositiveButton(getContext().getString(R.string.not_change_to_wifi), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                play();
                            }
                        })
                        .setNegativeButton(getContext().getString(R.string.change_to_wifi), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                                getContext().startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .show();
                return;
            } else {
                ToastUtils.show(getContext(), getResources().getString(R.string.no_in_wifi));
            }
        }
        // Does nothing while already playing or before a camera is set.
        if (!isPlaying() && mFsCamera != null) {
            // State 3 makes every other registered player pause, stop its playback and report
            // onStop. State 1 is not handled by onEvent here.
            eventBus.post(VideoPlayState.newInstance(3, uuid));
            eventBus.post(VideoPlayState.newInstance(1, uuid));
            if (!isFirstPlay) {
                start();
            }
            baseVideoListener.onPlay();
            Log.d("98778","play");
            mBuffer.setVisibility(View.VISIBLE);
            // The stream settings are applied before setVideoPath so they are in place when the
            // path is set.
            String mVideoPath = mFsCamera.getRtmp_pull_url();
            int mBufStrategy = 0;
            String mMediaType = "livestream";
            boolean mHardware = false;
            setBufferStrategy(mBufStrategy);
            setMediaType(mMediaType);
            setHardwareDecoder(mHardware);
            setVideoPath(mVideoPath);
            setLogLevel(NELP_LOG_SILENT);
            requestFocus();
            isFirstPlay = false;
        }

    }

    @Override
    public void stop() {
        super.stop();

    }

    public void destory() {
        stopPlayback();
    }

    @Override
    public void pause() {
        super.pause();

    }

    /**
     * Switches to another camera by stopping the current playback, marking the next play as first,
     * and playing the new URL. The existing scaling mode is applied again afterwards. A null
     * camera is ignored.
     */
    public void reload(FsCamera fsCamera) {
        if (fsCamera != null) {
            mFsCamera = fsCamera;
            mBuffer.setVisibility(View.VISIBLE);
            destory();
            isFirstPlay = true;
            play();
            setVideoScalingMode(mVideoScalingMode);
        }
    }


    public boolean isPrepare() {
        return mIsPrepared;
    }

    /**
     * Reacts only to events from other instances. State 3 pauses, stops playback and reports
     * onStop. State 0 reports onStop, then pauses and stops. State 2 only pauses.
     */
    public void onEvent(VideoPlayState playState) {
        if (playState.state == 3 && playState.id != uuid) {
            pause();
            destory();
            if (baseVideoListener != null) {
                baseVideoListener.onStop();
                Log.d("98778","destory");
            }

        }
        if (playState.state==0&&playState.id!=uuid) {
            if (baseVideoListener != null) {
                baseVideoListener.onStop();
                Log.d("98778","stop");
            }
            pause();
            stop();
        }
        if (playState.state == 2 && playState.id != uuid) {
            pause();
        }

    }

}
