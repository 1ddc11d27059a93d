package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.VoiceCloudPlayer;
import com.telronix.android.utils.event.PlayStateEvent;

import de.greenrobot.event.EventBus;

/**
 * Plays one recorded voice (a footprint's) on its own player: a play/pause button, a progress
 * bar and the time. Starting it pauses the app's story player.
 */
public class PlayVoiceView extends LinearLayout {

    private ImageView ivPlay;
    private ProgressBar pbProgress;
    private TextView tvTime;

    private VoiceCloudPlayer player;
    private String uri;
    /** Length in seconds. */
    private int total;
    private boolean paused = false;

    public PlayVoiceView(Context context) {
        super(context);
        init(context);
    }

    public PlayVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        ivPlay = new ImageView(context);
        ivPlay.setImageResource(R.drawable.ic_player_play);
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(ivPlay, new LayoutParams(dp(40), dp(40)));

        pbProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams barParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        barParams.leftMargin = dp(12);
        barParams.rightMargin = dp(12);
        addView(pbProgress, barParams);

        tvTime = new TextView(context);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTime.setTextColor(getResources().getColor(R.color.gray_middle));
        addView(tvTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The voice's length in seconds, shown until it plays.
     */
    public void setTotal(int total) {
        this.total = total;
        pbProgress.setMax(Math.max(total * 1000, 1));
        tvTime.setText(AccountUtils.showMoney(total));
    }

    public void setUri(String uri) {
        this.uri = uri;
        release();
        showStopped();
    }

    private void toggle() {
        if (uri == null) {
            return;
        }
        if (player == null) {
            player = new VoiceCloudPlayer(getContext(), uri);
            player.setCallBack(new VoiceCloudPlayer.VoicePlayerCallBack() {
                @Override
                public void onStart() {
                    ivPlay.setImageResource(R.drawable.ic_player_pause);
                }

                @Override
                public void onError() {
                    paused = false;
                    showStopped();
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onComplete() {
                    paused = false;
                    showStopped();
                }

                @Override
                public void onPlay(int position) {
                    // position is in ms; the time shows whole seconds played.
                    pbProgress.setProgress(position);
                    tvTime.setText(AccountUtils.showMoney(position / 1000));
                }
            });
        }
        if (player.isPlaying()) {
            player.pause();
            paused = true;
            ivPlay.setImageResource(R.drawable.ic_player_play);
        } else {
            // The story player pauses while this voice plays.
            EventBus.getDefault().post(new PlayStateEvent(4));
            if (paused) {
                player.resume();
                paused = false;
            } else {
                player.play();
            }
            ivPlay.setImageResource(R.drawable.ic_player_pause);
        }
    }

    private void showStopped() {
        ivPlay.setImageResource(R.drawable.ic_player_play);
        pbProgress.setProgress(0);
        tvTime.setText(AccountUtils.showMoney(total));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void release() {
        if (player != null) {
            player.stop();
            player.close();
            player = null;
        }
        paused = false;
    }

    private int dp(float value) {
        return DisplayUtils.dip2px(getContext(), value);
    }
}
