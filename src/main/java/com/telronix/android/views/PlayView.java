package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.utils.event.PlayingEvent;
import com.telronix.android.utils.play.PlayUtils;

import de.greenrobot.event.EventBus;

/**
 * A play button for one voice. A tap plays the voice through the app's player, or pauses and
 * resumes it while it is the current one; the icon follows the player's events.
 */
public class PlayView extends ImageView {

    private Voice mVoice;

    public PlayView(Context context) {
        super(context);
        showState();
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState();
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showState();
    }

    public void setVoice(Voice voice) {
        mVoice = voice;
        showState();
    }

    public void onclickButton() {
        if (mVoice != null) {
            PlayUtils.playVoice(getContext(), mVoice, PlayView.class.getSimpleName());
            showState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showState();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Any voice's event may end this one's playing, so every event redraws the icon.
     */
    public void onEventMainThread(PlayingEvent event) {
        showState();
    }

    private void showState() {
        boolean playing = mVoice != null && PlayUtils.isPlayCurrentVoice(mVoice)
                && (PlayUtils.playStatus == PlayStatus.PLAYING || PlayUtils.playStatus == PlayStatus.PRPAREING
                || PlayUtils.playStatus == PlayStatus.PREPARED);
        setImageResource(playing ? R.drawable.list_pause : R.drawable.list_play);
    }
}
