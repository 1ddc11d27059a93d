// The player view of the live cameras (the view that BaseFishVideoPlayerView extends): it plays a
// stream with Android's own MediaPlayer on this view's surface. setVideoPath opens the stream: the
// buffer prompt shows until the player is prepared, which starts it, and again while it buffers. A
// stream that fails to open or breaks off is released, the prompt hides and
// baseVideoListener.onLoadingErr() is called; the end of a stream calls onPlayComplete().
package com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

public class NEVideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    protected BaseVideoListener baseVideoListener;
    /** The loading prompt shown while a stream opens or buffers (setBufferPrompt). */
    protected View mBuffer;
    protected boolean mIsPrepared;
    protected int mVideoScalingMode;

    /** The player of the stream that setVideoPath opened, null when none is open. */
    private MediaPlayer player;
    /** This view's surface while it exists, where the player shows the video. */
    private SurfaceHolder surface;
    private boolean paused;
    private int videoWidth;
    private int videoHeight;

    public NEVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setBaseVideoListener(BaseVideoListener listener) {
        baseVideoListener = listener;
    }

    public void setBufferPrompt(View buffer) {
        mBuffer = buffer;
    }

    /** Android's player keeps its own buffer, decoder and log settings: the stream settings change nothing. */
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

    /** Opens the stream at path in a new player (see the top of this file). */
    public void setVideoPath(String path) {
        stopPlayback();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setDisplay(surface);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mIsPrepared = true;
        mBuffer.setVisibility(View.GONE);
        start();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mBuffer.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mBuffer.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlayback();
        mBuffer.setVisibility(View.GONE);
        baseVideoListener.onLoadingErr();
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        baseVideoListener.onPlayComplete();
    }

    /** Plays on after a pause; before the stream is prepared (or after it closed) nothing happens. */
    public void start() {
        if (mIsPrepared) {
            player.start();
            paused = false;
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public boolean isPlaying() {
        return mIsPrepared && player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public void stop() {
        stopPlayback();
    }

    /** Closes the stream: the player is released. */
    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        mIsPrepared = false;
        paused = false;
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
