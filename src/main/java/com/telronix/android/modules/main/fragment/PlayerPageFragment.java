/*
 * Bottom mini-player page for one Voice, passed in through newInstance arguments and shown as
 * cover, title and author. Once the activity exists it registers with the default EventBus. Each
 * PlayEvent then switches the play or pause icon, the loading spinner and the circular progress,
 * but only while PlayUtils reports that this page's voice is the current one. Tapping the page
 * opens the full player, and the play button starts playback; both clicks are ignored without a
 * voice.
 */
package com.telronix.android.modules.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.PlayEvent;
import com.telronix.android.utils.play.PlayUtils;
import com.beldania.progressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import me.grantland.widget.AutofitTextView;

public class PlayerPageFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the parcelable Voice.
     */
    private static final String EXTRA_VOICE = "EXTRA_VOICE";

    @InjectView(R.id.iv_cover)
    ImageView ivCover;
    @InjectView(R.id.tv_title)
    AutofitTextView tvTitle;
    @InjectView(R.id.tv_user_name)
    TextView tvUsername;
    @InjectView(R.id.progressbar_playing)
    CircleProgressBar circleProgressBar;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    @InjectView(R.id.btn_play)
    Button btnPlay;


    /**
     * Null until getExtraData finds the voice in the arguments. Click handlers check it before
     * use.
     */
    private Voice mVoice;

    private DisplayImageOptions options;

    /**
     * Passes the voice through arguments, so it is read back in getExtraData rather than stored
     * directly on the instance.
     */
    public static PlayerPageFragment newInstance(Voice voice) {
        PlayerPageFragment playerFragment = new PlayerPageFragment();

        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_VOICE, voice);
        playerFragment.setArguments(extras);
        return playerFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_play, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the voice before registering, so mVoice is already set when the first PlayEvent
        // arrives.
        getExtraData();
        // The check keeps a second onActivityCreated on the same instance from registering this
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated, so events stop reaching this page once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.layout_container)
    public void onClickContainer() {
        if (mVoice != null) {
            SkipUtils.skipToPlayer(getActivity(), mVoice, true);
        }
    }

    @OnClick(R.id.btn_play)
    public void onClickPlayBtn() {
        if (mVoice != null) {
            // The class's simple name is passed as the tag identifying where playback was started.
            PlayUtils.playVoice(getActivity(), mVoice, PlayerPageFragment.class.getSimpleName());
        }
    }

    /**
     * Trace: isPlaying true, showLoading false, position 30 and total 120 give the pause icon, a
     * hidden spinner and progress 30 of 120. With showLoading true, the spinner replaces the
     * button and progress is reset to 0 of total. When another voice begins loading, this page is
     * reset through playFinished.
     */
    public void onEvent(PlayEvent event) {

        //如果当前在播放
        if (PlayUtils.isPlayCurrentVoice(mVoice)) {
            //修改播放按钮的状态
            int resId = event.isPlaying ? R.drawable.bottom_player_pause : R.drawable.bottom_player_play;
            btnPlay.setBackgroundResource(resId);

            //显示loading
            if (event.showLoading) {
                showLoading(true);
                // Zeroes progress while loading, keeping total as the max.
                updateProgerss(0, event.total);
            } else {
                showLoading(false);
            }

            //修改进度
            if (!event.showLoading) updateProgerss(event.position, event.total);

            //重置播放按钮的状态
            if (event.isFinished) {
                playFinished();
            }
        } else if (event.showLoading) {
            // Another voice has started loading, so this page drops back to the play icon and
            // empty progress.
            playFinished();
        }
    }

    /**
     * Sets the play icon and progress 0 but leaves the max from the last update.
     */
    private void playFinished() {
        btnPlay.setBackgroundResource(R.drawable.bottom_player_play);
        circleProgressBar.setProgress(0);
    }


    /**
     * The spinner and the play button take turns: exactly one of them is visible after each call.
     */
    private void showLoading(boolean show) {
        if (show) {
            pbLoading.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the max before the progress, so the position is measured against the new total.
     */
    private void updateProgerss(int position, int total) {
        circleProgressBar.setMax(total);
        circleProgressBar.setProgress(position);

    }

    private void getExtraData() {
        Bundle bundle = getArguments();
        // Without arguments or the key, mVoice stays null and the page shows nothing.
        if (bundle != null && bundle.containsKey(EXTRA_VOICE)) {
            mVoice = bundle.getParcelable(EXTRA_VOICE);
            displayVoice(mVoice);
        }
    }

    /**
     * A null voice is ignored. When cover is null the image view keeps whatever it showed before.
     */
    public void displayVoice(Voice voice) {
        if (voice != null) {
            tvTitle.setText(voice.getTitle());
            // Formats the author name into the R.string.format_by_user resource.
            tvUsername.setText(getActivity().getString(R.string.format_by_user, voice.user.getUsername()));
            if (voice.cover != null) {
                ImageLoader.getInstance().displayImage(voice.cover.getX320(), ivCover, getOptions());
            }
        }
    }

    /**
     * Creates the image options on first use with the shared placeholder and reuses them for later
     * loads.
     */
    private DisplayImageOptions getOptions() {
        if (options == null) {
            options = ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
        }
        return options;
    }
}
