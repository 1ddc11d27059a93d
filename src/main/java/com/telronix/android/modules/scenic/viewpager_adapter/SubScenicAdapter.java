/*
 * Builds one ViewPager page per scenic child, all up front: setData inflates and fills every page,
 * and instantiateItem only hands back the stored view. Each page shows a cover, a title, a voice
 * count and up to two voice rows. Tapping the cover posts the child as a sticky EventBus event and
 * opens it through SkipUtils. Tapping a voice row opens the player, tagged with the id given to
 * setScenicId. Every click stream is throttled to 500 ms, so only the first tap in each window
 * gets through.
 */
package com.telronix.android.modules.scenic.viewpager_adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicChildren;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.article.ArticleLog;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.PlayView;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubScenicAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Created on first use and then shared by every page's cover image.
     */
    private DisplayImageOptions displayImageOptions;
    /**
     * Read when a voice row is clicked, not when setData runs, so setting it any time before the
     * tap is enough.
     */
    private String scenicId; // 景区id

    /**
     * The pages, in pager order; getCount and instantiateItem read only this list.
     */
    private List<View> mViewList = new ArrayList<>();

    public SubScenicAdapter(Context context) {
        this.mContext = context;
    }

    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    /**
     * Rebuilds every page from scratch, so earlier views are dropped. A null or empty list leaves
     * zero pages.
     */
    public void setData(List<ScenicChildren> scenicChildrens) {
        mViewList.clear();
        if (scenicChildrens == null || scenicChildrens.isEmpty()) return;
        for (int i = 0; i < scenicChildrens.size(); i++) {
            ScenicChildren scenicChildren = scenicChildrens.get(i);
            // Inflated with no parent, because the pager attaches it later in instantiateItem.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_scenic_scenic_cool, null, false);
            ImageView ivSubScenicCover = (ImageView) view.findViewById(R.id.iv_sub_scenic_cover);
            TextView tvSubScenicTitle = (TextView) view.findViewById(R.id.tv_sub_scenic_title);
            TextView tvSubScenicVoiceTotal = (TextView) view.findViewById(R.id.tv_sub_scenic_voice_total);
            RxView.clicks(ivSubScenicCover).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(vVoid -> {
                Scenic scenic = new Scenic();
                scenic.set_id(scenicChildren.get_id());
                scenic.setTitle(scenicChildren.getTitle());
                scenic.cover = scenicChildren.getCover();
                // Sticky, so a screen subscribing after the navigation below still receives this
                // child.
                EventBus.getDefault().postSticky(scenicChildren);
                SkipUtils.skipToScenic(mContext, scenicChildren.get_id(), 2);
            });
            if (scenicChildren != null) {
                // 封面
                if (displayImageOptions == null) {
                    displayImageOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);

                }
                ImageLoader.getInstance().displayImage(scenicChildren.getCover().getX640(), ivSubScenicCover, displayImageOptions);
                // 标题
                tvSubScenicTitle.setText(scenicChildren.getTitle());
                // 声音数量
                tvSubScenicVoiceTotal.setText(mContext.getString(R.string.voice_total, String.valueOf(scenicChildren.getVoice_total())));
            }
            LinearLayout llSubScenicVoiceFirst = (LinearLayout) view.findViewById(R.id.ll_sub_scenic_voice_first);
            LinearLayout llSubScenicVoiceSecond = (LinearLayout) view.findViewById(R.id.ll_sub_scenic_voice_second);
            PlayView pvSubScenicFirst = (PlayView) view.findViewById(R.id.pv_sub_scenic_first);//第一个声音的播放button
            TextView tvSubScenicFirst = (TextView) view.findViewById(R.id.tv_sub_scenic_first);//第一个声音的标题
            PlayView pvSubScenicSecond = (PlayView) view.findViewById(R.id.pv_sub_scenic_second);//第二个声音的播放button
            TextView tvSubScenicSecond = (TextView) view.findViewById(R.id.tv_sub_scenic_second);//第二个声音的标题

            // Only the first two voices are shown. For three voices, x = 2 matches neither branch
            // and is skipped.
            final List<Voice> voices = scenicChildren != null ? scenicChildren.getVoices() : null;
            // A page with no voices is still added, with its voice rows left as the layout defines
            // them.
            if (voices == null || voices.isEmpty()) {
                mViewList.add(view);
                continue;
            }
            for (int x = 0; x < voices.size(); x++) {
                final Voice data = voices.get(x);
                // A null entry at index 0 or 1 leaves that row unset and not made visible.
                if (data != null) {
                    if (x == 0) {
                        pvSubScenicFirst.setVoice(voices.get(0));
                        // The play button toggles playback in place, while a tap elsewhere in the
                        // row opens the player screen.
                        RxView.clicks(pvSubScenicFirst).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> pvSubScenicFirst.onclickButton());
                        tvSubScenicFirst.setText(voices.get(0).getTitle());
                        RxView.clicks(llSubScenicVoiceFirst).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> SkipUtils.skipToPlayer(mContext, voices.get(0), ArticleLog.newInsatance(10, scenicId))); // 播放
                        llSubScenicVoiceFirst.setVisibility(View.VISIBLE);
                    }
                    if (x == 1) {
                        pvSubScenicSecond.setVoice(voices.get(1));
                        RxView.clicks(pvSubScenicSecond).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> pvSubScenicSecond.onclickButton());
                        tvSubScenicSecond.setText(voices.get(1).getTitle());
                        RxView.clicks(llSubScenicVoiceSecond).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> SkipUtils.skipToPlayer(mContext, voices.get(1), ArticleLog.newInsatance(10, scenicId)));
                        llSubScenicVoiceSecond.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Pages are added in input order, so page i shows child i.
            mViewList.add(view);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes object, the view instantiateItem returned, as the list may have been rebuilt
        // since.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is reused, not built here, so each page keeps its bindings across being removed
        // and added again.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }
}
