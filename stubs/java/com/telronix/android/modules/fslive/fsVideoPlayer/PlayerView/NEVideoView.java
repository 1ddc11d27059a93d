// Stand-in for the Netease live player's video view (NEVideoView: the player view that
// BaseFishVideoPlayerView extends in this package; not in the sources), a player of remote
// streams. No stream can be reached here. setVideoPath opens the stream: the buffer prompt shows,
// then, on the main thread after the call has returned, the opening fails as it does for an
// unreachable stream: the prompt hides and baseVideoListener.onLoadingErr() is called. So the view
// is never prepared, playing or paused, and the stream settings change nothing.
package com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class NEVideoView extends SurfaceView {
    protected BaseVideoListener baseVideoListener;
    /** The loading prompt shown while a stream opens (setBufferPrompt). */
    protected View mBuffer;
    protected boolean mIsPrepared;
    protected int mVideoScalingMode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Counts openings and stops, so that a failure reported late doesn't touch a newer opening. */
    private int opening;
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
    }

    public void setMediaType(String type) {
    }

    public void setHardwareDecoder(boolean hardware) {
    }

    public void setLogLevel(int level) {
    }

    public void setmNextState(int state) {
    }

    /** Opens the stream at path (see the top of this file). */
    public void setVideoPath(String path) {
        final int thisOpening = ++opening;
        if (mBuffer != null) {
            mBuffer.setVisibility(View.VISIBLE);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (thisOpening != opening) {
                    return;
                }
                if (mBuffer != null) {
                    mBuffer.setVisibility(View.GONE);
                }
                if (baseVideoListener != null) {
                    baseVideoListener.onLoadingErr();
                }
            }
        });
    }

    public void start() {
    }

    public void pause() {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public void stop() {
        opening++;
    }

    public void stopPlayback() {
        opening++;
    }

    public void release_resource() {
        stopPlayback();
    }

    public void setVideoScalingMode(int mode) {
        mVideoScalingMode = mode;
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
}
