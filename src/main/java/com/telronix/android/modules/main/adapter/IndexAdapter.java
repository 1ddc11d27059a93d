/*
 * Feeds a ViewPager whose page count comes from Constants.VIEW_PAGER_NUM, mapping each page index
 * onto one joined list of scenics, sport scenics and voices by taking the index modulo their total
 * size. Voice pages carry a play button whose ring and icons are drawn from shared fields (type,
 * mpress, mplayid). The player callbacks update these fields after isPlaying() confirms that the
 * current page shows the voice started here. Those callbacks post delayed messages to the handler,
 * which calls notifyDataSetChanged(). The overridden notifyDataSetChanged() and getItemPosition()
 * then make the pager rebuild its pages, so instantiateItem() redraws them from the new state.
 */
package com.telronix.android.modules.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.article.ArticleLog;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.play.PlayUtils;
import com.beldania.progressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends PagerAdapter {

    /**
     * Also cast to MainActivity in isPlaying(), so the adapter has to be created with that
     * activity as its context.
     */
    public Context mContext;
    private List<View> listViews = new ArrayList<View>();
    private LayoutInflater inflater;
    /**
     * Counts handler runs since the last refresh with a known state; a run with type != -1 resets
     * it to 0, and callbacks only schedule a type -1 refresh while it is below 2 (or exactly 0 for
     * a non-playing status), so idle updates stop posting after a short burst.
     */
    private int mHandlerCount = 0;
    /**
     * Number of upcoming getItemPosition() calls that must answer POSITION_NONE;
     * notifyDataSetChanged() sets it to getCount().
     */
    private int mChildCount = 0;

    /**
     * Content order for a page index is scenics, then scenicsports, then voices; GetAdapterSize()
     * sums the three sizes.
     */
    private List<Scenic> scenics = new ArrayList<Scenic>();// 景点
    private List<Scenic> scenicsports = new ArrayList<Scenic>();
    private List<Voice> voices = new ArrayList<Voice>();
    private DisplayImageOptions mOptions;
    private int listsize = 0;
    private ViewHolder viewHolder = null;
    /**
     * Play progress of the chosen voice in percent, as computed by updatePlayProgress();
     * instantiateItem() draws a value of 100 as an empty ring.
     */
    private int mpress = 0;
    // -1: the current page is not the voice chosen in this list
    // 0: play status changed, 1: playing with progress, 2: new voice loading,
    // 3: prepared, 4: stopped, 5: completed
    private int type = -1;
    /**
     * Last value passed to onPlayStatusChanged(); read only when type is 0, to decide whether the
     * pause icon and ring are drawn.
     */
    private boolean mplaystatus = false;
    /**
     * Id of the voice whose play button was last pressed here; it stays empty until then, so no
     * voice id can match.
     */
    private String mplayid = "";
    /**
     * Counts progress updates to throttle refreshes; it is reset to 0 when progress arrives after
     * a type -1 state.
     */
    private int mprgresslog = 0;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the adapter. With a known state it refreshes once and clears mHandlerCount. With
     * type -1 it refreshes and re-posts itself every 100 ms while the counter is below 10:
     * starting from 0, that gives refreshes at counts 0 to 9, then the run at 10 does nothing and
     * the chain ends with the counter at 11.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.v("======upProgress0000", "   " + type + "   " + mHandlerCount);
            Log.v("======", "" + type);
            if (type != -1) {
                mHandlerCount = 0;
                Log.v("======upProgressaa", "   " + mHandlerCount);
                notifyDataSetChanged();
            } else if (mHandlerCount < 10) {
                Log.v("======upProgressaa11", "   " + mHandlerCount);
                notifyDataSetChanged();
                Message message = handlers.obtainMessage(0);
                handlers.sendMessageDelayed(message, 100);
            }
            Log.v("======upProgressaa22", "   " + mHandlerCount);
            mHandlerCount++;
        }
    };

    /**
     * Adds the same empty Scenic to both scenic lists, so GetAdapterSize() returns 2 until
     * SetDatas() replaces the lists.
     */
    public IndexAdapter(Context context) {

        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mOptions = ImageLoaderUtils.createOptions(R.drawable.transparent_bg);
        for (int i = 0; i < 1; i++) {
            Scenic temp = new Scenic();
            scenics.add(temp);
            scenicsports.add(temp);
        }

    }

    @Override
    public int getCount() {
        // The page count is fixed by the constant rather than the content size; pages beyond the
        // content wrap around through the modulo in instantiateItem().
        return Constants.VIEW_PAGER_NUM;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int p) {
        int bit = GetAdapterSize();
        // Example: with 2 scenics, 1 sport scenic and 3 voices the size is 6, so page 13 maps to
        // index 1 (the second scenic) and page 15 maps to index 3, the first voice (3 - 2 - 1 =
        // 0).
        int position = p % GetAdapterSize();// 指定内容索引值
        // The remainder is negative only for a negative page index; adding the size brings it back
        // into range.
        if (position < 0) {
            position = position + GetAdapterSize();
        }
        View v = null;

        // Reuses a child of the container whose view id equals the content index and takes its
        // ViewHolder from the tag; otherwise a new item view is inflated and added to the
        // container.
        v = container.findViewById(position);
        if (v == null) {
            // viewHolder is a field, so after this method it refers to the holder of the page
            // bound last.
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.index_voice_item, null);
            viewHolder.mlayout = (LinearLayout) v.findViewById(R.id.index_voice_layout);
            viewHolder.micon = (ImageView) v.findViewById(R.id.item_iv_cover);
            viewHolder.mtitle = (TextView) v.findViewById(R.id.item_tv_title);
            viewHolder.mlog = (ImageView) v.findViewById(R.id.item_tv_log);
            viewHolder.mvoice_des = (TextView) v.findViewById(R.id.item_tv_voice);

            viewHolder.mplaylayout = (RelativeLayout) v.findViewById(R.id.play_layout);
            viewHolder.mCircleProgressBar = (CircleProgressBar) v.findViewById(R.id.progressbar_playing);
            viewHolder.mplayicon = (ImageView) v.findViewById(R.id.iv_play_icon);
            viewHolder.mProgressBar = (ProgressBar) v.findViewById(R.id.pb_play_loading);
            Log.v("====3=3=3=33", "lllllll");
            v.setTag(viewHolder);
            container.addView(v);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // Below scenics.size() the index is a scenic, the next scenicsports.size() indexes are
        // sport scenics, and the rest are voices.
        if (position < scenics.size()) {
            ImageLoader.getInstance().displayImage(scenics.get(position).cover.getX80(), viewHolder.micon, mOptions);
            viewHolder.mtitle.setText(scenics.get(position).getTitle());
            // The badge is only switched on here, for scenics with a nonzero cloud-guide total.
            if (scenics.get(position).cloudguide_total != 0) {
                viewHolder.mlog.setVisibility(View.VISIBLE);
            }
            // The description joins the formatted sub-scenic count and voice count with two
            // spaces.
            String temp = String.format(mContext.getString(R.string.index_adapter_scenic_num), scenics.get(position).sub_trim_total);
            temp = temp + "  " + String.format(mContext.getString(R.string.index_adapter_voice_num), scenics.get(position).voice_total);
            viewHolder.mvoice_des.setText(temp);
            // The id travels in the layout's tag so the listener reads it at click time; the
            // scenic branch passes 1 to skipToScenic and the sport branch passes 2.
            viewHolder.mlayout.setTag(scenics.get(position).get_id());
            viewHolder.mlayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SkipUtils.skipToScenic(mContext, (String) v.getTag(), 1);
                }
            });

        } else if (position < scenics.size() + scenicsports.size()) {
            // Sport scenics show only the voice count, with no badge and no sub-scenic count.
            ImageLoader.getInstance().displayImage(scenicsports.get(position - scenics.size()).cover.getX80(), viewHolder.micon, mOptions);
            viewHolder.mtitle.setText(scenicsports.get(position - scenics.size()).getTitle());
            String temp = String.format(mContext.getString(R.string.index_adapter_voice_num), scenicsports.get(position - scenics.size()).voice_total);
            viewHolder.mvoice_des.setText(temp);
            viewHolder.mlayout.setTag(scenicsports.get(position - scenics.size()).get_id());
            viewHolder.mlayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SkipUtils.skipToScenic(mContext, (String) v.getTag(), 2);
                }
            });

        } else if (position < scenics.size() + scenicsports.size() + voices.size()) {
            Voice voice = voices.get(position - scenics.size() - scenicsports.size());
            // The cover loads only for a non-null voice whose download flag is set.
            if (voice != null && voice.download) {
                ImageLoader.getInstance().displayImage(voice.cover.getX80(), viewHolder.micon, mOptions);
            }
            viewHolder.mtitle.setText(voices.get(position - scenics.size() - scenicsports.size()).getTitle());
            viewHolder.mvoice_des.setText(voices.get(position - scenics.size() - scenicsports.size()).getPlace());

            // Every voice page shows the play control.
            viewHolder.mplaylayout.setVisibility(View.VISIBLE);
            // The state fields apply only to the voice whose id matches mplayid; other voice pages
            // get no icon or progress update here.
            if (mplayid.equals(voices.get(position - scenics.size() - scenicsports.size()).getId())) {
                // Types 0 (while the status is playing) and 1 show the pause icon and the current
                // progress.
                if (type == 0 && mplaystatus) {
                    viewHolder.mCircleProgressBar.setMax(100);
                    viewHolder.mplayicon.setBackgroundResource(R.drawable.icon_pause1);
                    viewHolder.mCircleProgressBar.setProgress(mpress);
                }

                if (type == 1) {
                    viewHolder.mCircleProgressBar.setMax(100);
                    viewHolder.mplayicon.setBackgroundResource(R.drawable.icon_pause1);
                    viewHolder.mCircleProgressBar.setProgress(mpress);
                }

                // Type 2 swaps the play icon for the loading spinner, and type 3 swaps them back.
                if (type == 2) {
                    viewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.mplayicon.setVisibility(8);
                }
                // The else belongs only to the type 3 test, so every other type, -1 and 0
                // included, also resets the ring to mpress, and a finished 100 is drawn as 0.
                if (type == 3) {
                    viewHolder.mProgressBar.setVisibility(8);
                    viewHolder.mplayicon.setVisibility(View.VISIBLE);
                } else {
                    if (mpress != 100) {
                        viewHolder.mCircleProgressBar.setMax(100);
                        viewHolder.mCircleProgressBar.setProgress(mpress);
                    } else {
                        viewHolder.mCircleProgressBar.setMax(100);
                        viewHolder.mCircleProgressBar.setProgress(0);
                    }
                }

            }

            // A click on the page opens the player with a new Voice that carries only the id from
            // the tag.
            viewHolder.mlayout.setTag(voices.get(position - scenics.size() - scenicsports.size()).getId());
            viewHolder.mlayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Voice voiceClick = new Voice();
                    voiceClick.set_id((String) v.getTag());
                    SkipUtils.skipToPlayer(mContext, voiceClick, ArticleLog.newInsatance(1, null));
                }
            });

            // The whole Voice is tagged on the play control, so playVoice() receives it without an
            // index lookup.
            viewHolder.mplaylayout.setTag(voices.get(position - scenics.size() - scenicsports.size()));
            viewHolder.mplaylayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    playVoice(v.getTag());
                }
            });

        }

        return v;
    }

    @Override
    public int getItemPosition(Object object) {
        // Answers POSITION_NONE for the first getCount() calls after notifyDataSetChanged(), so
        // the pager destroys and re-instantiates those pages and instantiateItem() redraws them;
        // after that it falls back to the default answer.
        int index = POSITION_NONE;

        if (mChildCount > 0) {
            mChildCount--;
        } else {
            index = super.getItemPosition(object);
        }

        return index;
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter has to be armed before the base call triggers the pager's position checks.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    public int GetAdapterSize() {
        // Returns 0 when all three lists are empty; isPlaying() treats that as nothing to play.
        int div = scenics.size() + scenicsports.size() + voices.size();
        return div;
    }

    public void SetDatas(List<Scenic> ascenics, List<Scenic> ascenicsports, List<Voice> avoices) {
        // Keeps the caller's list references and does not call notifyDataSetChanged() itself.
        scenics = ascenics;
        scenicsports = ascenicsports;
        voices = avoices;
    }

    /**
     * Each player callback follows the same pattern: isPlaying() checks the visible page first,
     * and only then is the playing voice's id compared with mplayid to choose a state.
     */
    public void onPlayStatusChanged(boolean aplaystatus) {
        mplaystatus = aplaystatus;
        if (isPlaying()) {
            if (PlayUtils.playingVoice != null && PlayUtils.playingVoice.getId().equals(mplayid)) {
                // A matching voice always schedules a refresh, regardless of mHandlerCount.
                type = 0;
                // 当本地列表正在播放时的状态动画
                Message message = handlers.obtainMessage(0);
                handlers.sendMessageDelayed(message, 100);
            } else {
                type = -1;
                // For another voice, a refresh is scheduled only while the handler has run fewer
                // than two times since the last known state.
                if (mHandlerCount < 2) {
                    Message message = handlers.obtainMessage(0);
                    handlers.sendMessageDelayed(message, 100);
                }
            }
        }
    }

    /**
     * Converts elapsed and total time into a percent: 45 of 180 gives 4500 / 180 = 25. A zero for
     * either value gives 0 without dividing.
     */
    public void updatePlayProgress(int camplaytime, int voicetime) {

        if (isPlaying()) {
            if (PlayUtils.playingVoice != null && PlayUtils.playingVoice.getId().equals(mplayid)) {
                if (PlayUtils.playStatus == PlayStatus.PLAYING) {

                    // 如果刚开始，表明是第一次获得播放进度
                    if (type == -1) {
                        mprgresslog = 0;
                    }
                    type = 1;
                    if (camplaytime == 0 || voicetime == 0) {
                        mpress = 0;
                    } else {
                        mpress = (camplaytime * 100) / voicetime;
                    }
                    // only the first of every 20 progress updates triggers a refresh
                    if (mprgresslog == 1) {
                        Message message = handlers.obtainMessage(0);
                        handlers.sendMessageDelayed(message, 100);
                    } else {
                        // Trace: the first update after type -1 leaves the counter at 1 without
                        // posting, and the next update posts; the entry values then run from 2 to
                        // 20, where the counter wraps to 0 and climbs back to 1, so the update
                        // after that posts again.
                        if (mprgresslog >= 20) {
                            mprgresslog = 0;
                        }
                    }
                    mprgresslog++;
                } else {
                    // A non-playing status refreshes only when the handler counter is 0.
                    type = -1;
                    if (mHandlerCount == 0) {
                        Message message = handlers.obtainMessage(0);
                        handlers.sendMessageDelayed(message, 100);
                    }
                }
            } else {
                // A different voice is playing, so the ring for this one is cleared.
                type = -1;
                mpress = 0;
                if (mHandlerCount < 2) {
                    Message message = handlers.obtainMessage(0);
                    handlers.sendMessageDelayed(message, 100);
                }
            }

        }
    }

    public void onPlayNewVoice() {

        if (isPlaying()) {
            if (PlayUtils.playingVoice != null && PlayUtils.playingVoice.getId().equals(mplayid)) {
                // Type 2 with progress 0 shows the loading spinner while the new voice loads.
                type = 2;
                mpress = 0;
                Message message = handlers.obtainMessage(0);
                handlers.sendMessageDelayed(message, 100);
            } else {
                type = -1;
                if (mHandlerCount < 2) {
                    Message message = handlers.obtainMessage(0);
                    handlers.sendMessageDelayed(message, 100);
                }
            }

        }
    }

    public void onPlayPrepared() {
        if (isPlaying()) {
            if (PlayUtils.playingVoice != null && PlayUtils.playingVoice.getId().equals(mplayid)) {
                // Type 3 hides the spinner and shows the play icon again.
                type = 3;
                Message message = handlers.obtainMessage(0);
                handlers.sendMessageDelayed(message, 100);
            } else {
                type = -1;
                if (mHandlerCount < 2) {
                    Message message = handlers.obtainMessage(0);
                    handlers.sendMessageDelayed(message, 100);
                }
            }
        }

    }

    public void onPlayStop() {

        if (isPlaying()) {
            if (PlayUtils.playingVoice != null && PlayUtils.playingVoice.getId().equals(mplayid)) {
                // Type 4 keeps mpress, so the ring stays at its last percent.
                type = 4;
                Message message = handlers.obtainMessage(0);
                handlers.sendMessageDelayed(message, 100);
            } else {
                type = -1;
                if (mHandlerCount < 2) {
                    Message message = handlers.obtainMessage(0);
                    handlers.sendMessageDelayed(message, 100);
                }
            }
        }
    }

    public void onPlayCompletion() {
        if (isPlaying()) {
            if (PlayUtils.playingVoice != null && PlayUtils.playingVoice.getId().equals(mplayid)) {
                // On completion the progress is set to 0, so the ring empties.
                type = 5;
                mpress = 0;
                Message message = handlers.obtainMessage(0);
                handlers.sendMessageDelayed(message, 100);
            } else {
                type = -1;
                if (mHandlerCount < 2) {
                    Message message = handlers.obtainMessage(0);
                    handlers.sendMessageDelayed(message, 100);
                }
            }
        }
    }

    /**
     * Returns true only when the pager's current page is the voice whose id is mplayid. Each false
     * case also sets type to -1 and may schedule a refresh, and a different voice also clears
     * mpress.
     */
    public boolean isPlaying() {
        boolean isPlay = true;
        int dx = GetAdapterSize();

        if (dx <= 0) {
            type = -1;
            isPlay = false;
            if (mHandlerCount < 2) {
                Message message = handlers.obtainMessage(0);
                handlers.sendMessageDelayed(message, 100);
            }
        } else {
            int index = ((MainActivity) mContext).GetViewPagerIndex();
            // Uses the same mapping as instantiateItem(): index 15 with size 6 gives 3, which is
            // voice 0 when there are 2 scenics and 1 sport scenic.
            int pos = index % GetAdapterSize();

            if (pos < scenics.size() + scenicsports.size()) {
                type = -1;
                isPlay = false;
                if (mHandlerCount < 2) {
                    Message message = handlers.obtainMessage(0);
                    handlers.sendMessageDelayed(message, 100);
                }
            } else {
                Voice voice = voices.get(pos - scenicsports.size() - scenics.size());
                String id1 = voice.getId();
                if (!id1.equals(mplayid)) {
                    isPlay = false;
                    mpress = 0;
                    type = -1;
                    if (mHandlerCount < 2) {
                        Message message = handlers.obtainMessage(0);
                        handlers.sendMessageDelayed(message, 100);
                    }
                }
            }

        }
        return isPlay;
    }

    /**
     * Records the chosen voice id, stops a different voice that is playing and clears progress,
     * and starts playback only when the network is available. PlayUtils.playingVoiceId is set even
     * when playback did not start.
     */
    private void playVoice(Object aObject) {
        Voice temp = (Voice) aObject;
        if (temp != null) {
            mplayid = temp.getId();
            if (PlayUtils.playingVoice != null && !PlayUtils.playingVoice.getId().equals(mplayid)) {
                mpress = 0;
                PlayUtils.stop(mContext);
            }
            if (FishUtils.networkIsEnable(mContext)) {
                PlayUtils.playVoice(mContext, temp, "indexvoice");
            }
            PlayUtils.playingVoiceId = mplayid;
        }
    }

    /**
     * Cached child views of one page, stored as the item view's tag.
     */
    class ViewHolder {
        LinearLayout mlayout;
        ImageView micon;
        TextView mtitle;
        TextView mvoice_des;
        ImageView mlog;
        CircleProgressBar mCircleProgressBar;
        ImageView mplayicon;
        RelativeLayout mplaylayout;
        ProgressBar mProgressBar;
    }

}
