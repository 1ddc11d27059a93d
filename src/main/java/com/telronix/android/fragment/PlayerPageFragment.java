/*
 * Displays one Voice as a page: cover, title, an author line, and a play button with circular
 * progress that follows PlayerManager. newInstance stores the voice in the arguments under
 * "EXTRA_VOICE", and onActivityCreated reads it back and renders it after ButterKnife has bound
 * the views. Player changes arrive in onEvent(PlayerStateEvent) once the fragment has called
 * c_2.a().a(this), and the matching c_2.a().c(this) call runs in onDestroy. Tapping the container
 * opens the voice detail screen, and the play button starts playback through PlayerManager.
 */
package com.telronix.android.fragment;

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

import b.a.a.c_2;

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.fragment.base.BaseFragment;
import com.telronix.android.util.ActivityLauncher;
import com.telronix.android.util.ImageOptionsFactory;
import com.telronix.android.util.event.PlayerStateEvent;
import com.telronix.android.util.player.PlayerManager;
import com.beldania.progressbar.CircleProgressBar;

import me.grantland.widget.AutofitTextView;

public class PlayerPageFragment extends BaseFragment {

    private Voice voice;
    /**
     * Built lazily by getDisplayOptions and reused for every cover load.
     */
    private d_2 displayOptions;

    public static PlayerPageFragment newInstance(Voice voice) {

        PlayerPageFragment fragment = new PlayerPageFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_VOICE", voice);
        fragment.setArguments(bundle);

        return fragment;
    }

    @InjectView(R.id.iv_cover)
    ImageView ivCover;

    @InjectView(R.id.tv_title)
    AutofitTextView tvTitle;

    @InjectView(R.id.tv_username)
    TextView tvUsername;

    @InjectView(R.id.circle_progress)
    CircleProgressBar circleProgressBar;

    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    @InjectView(R.id.btn_play)
    Button btnPlay;

    private void updateProgress(int progress, int max) {
        circleProgressBar.setMax(max);
        circleProgressBar.setProgress(progress);
    }

    private void setLoading(boolean loading) {
        if (loading) {
            pbLoading.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
        }
    }

    private void resetPlayButton() {

        // Uses the same not-playing background as an event with isPlaying false, and zeroes
        // progress while leaving max unchanged.
        btnPlay.setBackgroundResource(2130837580);
        circleProgressBar.setProgress(0);
    }

    private void loadVoiceArgument() {
        Bundle bundle = getArguments();
        // Without the argument, voice stays null and both click handlers do nothing.
        if (bundle != null && bundle.containsKey("EXTRA_VOICE")) {
            voice = bundle.getParcelable("EXTRA_VOICE");

            showVoice(voice);
        }
    }

    private d_2 getDisplayOptions() {
        if(displayOptions == null) {
            displayOptions = ImageOptionsFactory.create(2130837627);
        }

        return displayOptions;
    }
    public void showVoice(Voice voice) {

        if (voice != null) {

            tvTitle.setText(voice.getTitle());

            // Fills the resource's template with the username; voice.user must be non-null here.
            String username = getActivity().getString(2131165314, voice.user.getUsername());

            tvUsername.setText(username);

            if (voice.cover != null) {
                // When cover is null, ivCover keeps whatever the layout shows.
                g_2.a().a(voice.cover.getX320(), ivCover, getDisplayOptions());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadVoiceArgument();

        if (!c_2.a().b(this)) {
            c_2.a().a(this);
        }
    }

    @OnClick(R.id.layout_container)
    public void onClickContainer() {

        if (voice != null) {
            ActivityLauncher.startVoiceDetail(getActivity(), voice, true);
        }
    }

    @OnClick(R.id.btn_play)
    public void onClickPlayBtn() {

        if (voice != null) {
            PlayerManager.play(getActivity(), voice, "PlayerPageFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968677, container, false);
        ButterKnife.inject(this, view);
        return view;

    }

    @Override
    public void onDestroy() {
        if (c_2.a().b(this)) {
            c_2.a().c(this);
        }
        super.onDestroy();
    }

    public void onEvent(PlayerStateEvent event) {

        // Example for this voice: isLoading with max 200 shows the spinner, hides the button and
        // sets progress to 0/200; a later event with progress 50 shows the button at 50/200;
        // isFinished resets it. For any other voice, only a loading event resets this page's
        // button.
        if (PlayerManager.isCurrent(voice)) {

            // The play or pause background is chosen from isPlaying before loading is considered.
            int resId = event.isPlaying ? 2130837579 : 2130837580;
            btnPlay.setBackgroundResource(resId);

            if (event.isLoading) {

                setLoading(true);
                updateProgress(0, event.max);
            } else {
                setLoading(false);
            }

            if (!event.isLoading) {
                updateProgress(event.progress, event.max);
            }

            if (event.isFinished) {
                resetPlayButton();
            }
        } else {
            if (event.isLoading) {
                resetPlayButton();
            }
        }
    }

}
