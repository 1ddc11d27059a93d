/*
 * Builds a bottom player panel: a pager of voices backed by a fragment adapter, plus one shared
 * PlayEvent that is changed and posted on the default EventBus to report play state, progress,
 * loading and completion. Swiping to a page pauses playback and makes that voice current. update
 * refills the list but keeps the current voice available.
 */
package com.telronix.android.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.main.adapter.PlayPagerAdapter;
import com.telronix.android.utils.event.PlayEvent;
import com.telronix.android.utils.play.PlayUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BottomPlayView {

    private View rootView;
    private SlowViewPager viewPager;
    private PlayPagerAdapter adapter;

    private List<Voice> voiceList = new ArrayList<Voice>();
    private Voice currentVoice;

    /**
     * A single reused event instance; fields a call does not set keep their earlier values, so
     * updatePlayProgress carries the last isPlaying along.
     */
    private PlayEvent playEvent = new PlayEvent();

    public BottomPlayView(final Context context, FragmentManager fragmentManager) {
        initView(context, fragmentManager);
    }

    private void initView(final Context context, FragmentManager fm) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_play, null);
        viewPager = (SlowViewPager) rootView.findViewById(R.id.viewpager_player);
        // Keeps three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        adapter = new PlayPagerAdapter(fm, voiceList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pausing on every page change means a swipe stops the voice that was playing.
                PlayUtils.pause(context);
                currentVoice = voiceList.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * With clear, the current voice goes first when no item in the new list has its id, so the
     * shown page survives the refresh; current A and new [B, C] give [A, B, C]. Without clear,
     * items are appended with no duplicate check.
     */
    public synchronized void update(List<Voice> list, boolean clear) {
        if(clear) {
            voiceList.clear();
            if(currentVoice != null && !chkExist(list, currentVoice)) {
                voiceList.add(currentVoice);
            }
        }
        voiceList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private boolean chkExist(List<Voice> list, Voice object) {
        for(int i = 0; i < list.size(); i ++) {
            if(list.get(i).getId().equals(object.getId())) {
                return true;
            }
        }
        return  false;
    }

    public void selectVoice(Voice voice) {
        // indexOf relies on Voice.equals, unlike chkExist, which compares ids; a voice not in the
        // list is ignored.
        int p = voiceList.indexOf(voice);
        if(p >= 0) {
            currentVoice = voice;
            viewPager.setCurrentItem(p, true);
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Also clears the finished and loading flags so subscribers see a plain playing or paused
     * state.
     */
    public void onPlayStatusChanged(boolean isPlaying) {
        playEvent.isFinished = false;
        playEvent.isPlaying = isPlaying;
        playEvent.showLoading = false;
        EventBus.getDefault().post(playEvent);
    }

    public void updatePlayProgress(int position, int total) {
        playEvent.total = total;
        playEvent.position = position;
        EventBus.getDefault().post(playEvent);
    }

    /**
     * Starting a new voice only shows loading; onPlayPrepared hides it again.
     */
    public void onPlayNewVoice() {
        showPlayLoading();
    }

    public void onPlayPrepared() {
        hidePlayLoading();
    }

    public void onPlayFinished() {
        playEvent.isFinished = true;
        EventBus.getDefault().post(playEvent);
    }

    private void showPlayLoading() {
        playEvent.showLoading = true;
        EventBus.getDefault().post(playEvent);
    }
    private void hidePlayLoading() {
        playEvent.showLoading = false;
        EventBus.getDefault().post(playEvent);
    }
}
