/*
 * Binds guide packages into cards with a title and a 320 cover. Tapping a card opens its guide and
 * logs a click event. AllGuideAdapter creates one of these as the nested adapter for each of its
 * rows.
 */
package com.telronix.android.modules.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ScenicGuideListAdapter extends RecyclerView.Adapter{

    private DisplayImageOptions options;
    private List<GuidePackage> mData = new ArrayList<>();

    public ScenicGuideListAdapter(List<GuidePackage> data) {
        mData = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new
                ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenic_guide_list, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry leaves the holder as it was.
        if (mData == null || mData.get(position) == null) return;
        GuidePackage guidePackage = mData.get(position);
        // A guide without a 320 cover is still bound; its image falls back to the empty-uri handling.
        String coverUrl = guidePackage.getCover() == null ? null : guidePackage.getCover().getX320();
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvGuideName.setText(guidePackage.getTitle());
        // Display options are built on the first bind and reused after that.
        if (options == null) options = ImageLoaderUtils.createOptions(R.drawable.placeholder_scenic);
        ImageLoader.getInstance().displayImage(coverUrl, viewHolder.ivGuideCover, options);
        // throttleFirst lets the first click through and drops further clicks for the next 500 ms,
        // so a double tap opens the guide only once. The handler navigates by package id and then
        // logs a map holding the event name and that id.
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(s -> {
                    SkipUtils.skipToGuide(viewHolder.itemView.getContext(),guidePackage.getId());
                    Map<String, String> logClickGuide = new HashMap<String, String>();
                    logClickGuide.put("event_id", "explore_cguide_click");
                    logClickGuide.put("cloudguide_id", guidePackage.getId());
                    FishLogUtil.addLog(viewHolder.itemView.getContext(),logClickGuide);
                });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGuideName;
        private ImageView ivGuideCover;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGuideName = (TextView) itemView.findViewById(R.id.tv_guide_name);
            ivGuideCover = (ImageView) itemView.findViewById(R.id.iv_guide_cover);
        }
    }
}
