// Stand-in for the Netease live player's video view (NEVideoView: the player view that
// BaseFishVideoPlayerView extends in this package; not in the sources), a player of remote
// streams. No stream can be reached here. setVideoPath opens the stream: the buffer prompt shows,
// then, on the main thread after the call has returned, the opening fails as it does for an
// unreachable stream: the prompt hides, the view is in the error state (never prepared, not
// playing, not paused) and baseVideoListener.onLoadingErr() is called.
package com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class NEVideoView extends SurfaceView {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    protected BaseVideoListener baseVideoListener;
    /** The loading prompt shown while a stream opens (setBufferPrompt). */
    protected View mBuffer;
    protected boolean mIsPrepared;
    protected int mVideoScalingMode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int mCurrentState = STATE_IDLE;
    private int mNextState = STATE_IDLE;
    /** Counts openings, so that a failure reported late doesn't touch a newer opening. */
    private int opening;
    private String mVideoPath;
    private int bufferStrategy;
    private String mediaType;
    private boolean hardwareDecoder;
    private int logLevel;
    private int videoWidth;
    private int videoHeight;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseVideoListener(BaseVideoListener listener) {
        baseVideoListener = listener;
    }

    public void setBufferPrompt(View buffer) {
        mBuffer = buffer;
    }

    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    public void setMediaType(String type) {
        mediaType = type;
    }

    public void setHardwareDecoder(boolean hardware) {
        hardwareDecoder = hardware;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void setmNextState(int state) {
        mNextState = state;
    }

    /** Opens the stream at path (see the top of this file). */
    public void setVideoPath(String path) {
        mVideoPath = path;
        release();
        mCurrentState = STATE_PREPARING;
        if (mBuffer != null) {
            mBuffer.setVisibility(View.VISIBLE);
        }
        final int thisOpening = opening;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (thisOpening != opening || mCurrentState != STATE_PREPARING) {
                    return;
                }
                mCurrentState = STATE_ERROR;
                mNextState = STATE_ERROR;
                if (mBuffer != null) {
                    mBuffer.setVisibility(View.GONE);
                }
                if (baseVideoListener != null) {
                    baseVideoListener.onLoadingErr();
                }
            }
        });
    }

    /** Plays once prepared; before that, playing is what follows the preparing. */
    public void start() {
        if (mCurrentState == STATE_PREPARED || mCurrentState == STATE_PAUSED) {
            mCurrentState = STATE_PLAYING;
        }
        mNextState = STATE_PLAYING;
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mCurrentState = STATE_PAUSED;
        }
        mNextState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public void stop() {
        release();
        mNextState = STATE_IDLE;
    }

    public void stopPlayback() {
        release();
        mNextState = STATE_IDLE;
    }

    public void release_resource() {
        stopPlayback();
    }

    public void setVideoScalingMode(int mode) {
        mVideoScalingMode = mode;
        requestLayout();
    }

    public void setWidthAndHeight(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void resetDisplay(int width, int height) {
        setWidthAndHeight(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            setMeasuredDimension(resolveSize(videoWidth, widthMeasureSpec), resolveSize(videoHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void release() {
        opening++;
        mCurrentState = STATE_IDLE;
        mIsPrepared = false;
    }
}
