/*
 * A video preview that shows a thumbnail cover over a player. initData must be called before
 * clicks do anything. It stores the VideoInfo and loads the thumbnail from a local file path. A
 * click on the content panel then toggles between playing, with the cover hidden, and stopped,
 * with the cover shown. isPlay records which of the two states the preview is in.
 */
package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.entity.VideoInfo;
import com.telronix.android.utils.ImageLoaderUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.netease.neliveplayer.NELivePlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.TimeUnit;

public class VideoPreview extends RelativeLayout {

    private VideoInfo mVideoInfo;

    private DisplayImageOptions options;

    @InjectView(R.id.iv_cover)
    ImageView ivCover;

    @InjectView(R.id.rl_cover)
    RelativeLayout rlCover;

    @InjectView(R.id.svv_player)
    SimpleVedioView svvPlayer;

    @InjectView(R.id.rl_contentPanel)
    RelativeLayout rlContentPanel;

    private boolean isPlay = false;

    private Context mContext;

    public VideoPreview(Context context) {
        super(context);
        init(context);
    }

    public VideoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_video_preview, this, true);
        ButterKnife.inject(this, view);

        if (options == null) {
            options = ImageLoaderUtils.createOptionsDeaful(R.drawable.img_defult);
        }

        // Clicks within 500 ms of an accepted click are dropped, so a fast double tap cannot start
        // and stop playback at once.
        RxView.clicks(rlContentPanel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> onClickRlCover());

        svvPlayer.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer neLivePlayer) {
                // Only the cover is restored here. isPlay stays true, so the next click takes the
                // pause-and-close branch rather than restarting playback.
                rlCover.setVisibility(VISIBLE);
            }
        });
    }

    public void initData(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        mVideoInfo = videoInfo;
        if (videoInfo.getThum() != null) {
            // Adds the file scheme to the thumbnail path, so the image loader reads it from local
            // storage.
            String uri = ImageDownloader.Scheme.FILE.wrap(videoInfo.getThum());
            ImageLoader.getInstance().displayImage(uri, ivCover, options);
        }
    }

    public void onClickRlCover() {
        if (mVideoInfo == null) {
            return;
        }
        if (!isPlay) {
            // The URI is set again on every start, so each play begins from mVideoInfo's current
            // file.
            svvPlayer.setUri(mVideoInfo.getVideoFile());
            svvPlayer.start();
            rlCover.setVisibility(GONE);
            isPlay = true;
        } else {
            svvPlayer.pause();
            // close is posted to run on a later pass of the UI message queue, after pause has
            // returned.
            post(() -> { svvPlayer.close();});

            rlCover.setVisibility(VISIBLE);
            isPlay = false;
        }
    }

}
