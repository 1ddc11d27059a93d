/*
 * Wraps a BaseFishVideoPlayerView, a buffering prompt and a close icon to play a camera stream
 * inside a list. init inflates the layout, injects the views and maps the player's callbacks onto
 * an optional listener: starting playback reports play, while completion, a loading error or a
 * stop report finishPlay. initPlay must receive a camera before play does anything. The view stays
 * registered with the default EventBus while attached, and destroys its player when a
 * VideoPlayState with state 4 is posted.
 */
package com.telronix.android.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.enums.VideoPlayState;
import com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView.BaseFishVideoPlayerView;
import com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView.BaseVideoListener;

import de.greenrobot.event.EventBus;

public class ListVideoPlayView extends RelativeLayout{
    @InjectView(R.id.bfvpv_player)
    BaseFishVideoPlayerView bfvpvPlayer;
    @InjectView(R.id.buffering_prompt)
    RelativeLayout loadingView;

    @InjectView(R.id.iv_close)
    ImageView ivClose;
    private OnPlayVideoInListListener onPlayVideoInListListener;
    private FsCamera fsCamera;


    public void setOnPlayVideoInListListener(OnPlayVideoInListListener onPlayVideoInListListener) {
        this.onPlayVideoInListListener = onPlayVideoInListListener;
    }

    public ListVideoPlayView(Context context) {
        super(context);
        init(context);
    }

    public ListVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window only pauses the player; destory is not called here.
        bfvpvPlayer.pause();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if an object registers twice, and init already registers, so each
        // register and unregister is guarded.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.iv_close)
    public void onClickClose(){
        if (onPlayVideoInListListener!=null){
            onPlayVideoInListListener.finishPlay();
        }
        bfvpvPlayer.pause();
        bfvpvPlayer.destory();
        new Handler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void init(final Context context){
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.view_list_video_play,this,true);
        // Must follow the inflate, which attaches the layout to this view and returns it;
        // injecting earlier leaves the fields null.
        ButterKnife.inject(this,v);
        bfvpvPlayer.setBaseVideoListener(new BaseVideoListener() {
            @Override
            public void onPlayComplete() {
                if (onPlayVideoInListListener!=null){
                    onPlayVideoInListListener.finishPlay();
                }
            }

            @Override
            public void onLoadingErr() {
                if (onPlayVideoInListListener!=null){
                    onPlayVideoInListListener.finishPlay();
                }
            }

            @Override
            public void onStop() {

                if (onPlayVideoInListListener!=null){
                    onPlayVideoInListListener.finishPlay();
                }
            }

            @Override
            public void onPlay() {
                if (onPlayVideoInListListener!=null){
                    onPlayVideoInListListener.play();
                }
            }
        });
    }

    public void initPlay(FsCamera mFsCamera){
        // A null camera is ignored and keeps any earlier one.
        if(mFsCamera != null) {
            fsCamera = mFsCamera;
            bfvpvPlayer.init(fsCamera);
            bfvpvPlayer.setBufferPrompt(loadingView);
        }
    }
    public void play(){
        if(fsCamera != null){
            bfvpvPlayer.play();
        }
    }
    public void stop(){
        bfvpvPlayer.stop();
    }
    public void onDestroy(){
        bfvpvPlayer.destory();
    }


    /**
     * EventBus calls this by its onEvent naming convention for each posted VideoPlayState while
     * the view is registered; states other than 4 are ignored.
     */
    public void onEvent(VideoPlayState s) {
        if(s.state == 4 ) {
            bfvpvPlayer.setmNextState(9);
            onDestroy();
        }
    }

    public interface OnPlayVideoInListListener{
        void play();
        void finishPlay();
    }
}
