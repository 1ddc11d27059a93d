/*
 * Binds a RecyclerView of guide packages, each row showing a cover image and a title, and a tap
 * opens that guide through SkipUtils.skipToGuide. onCreateViewHolder inflates the row and
 * ViewHolder caches its views, onBindViewHolder fills them from mData, and the shared image
 * options are created on the first bind and reused afterwards.
 */
package com.telronix.android.modules.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SearchCloudGuideAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<GuidePackage> mData;
    private DisplayImageOptions cloudGuideOptions;

    /**
     * Keeps the caller's list by reference; the item count and the bound rows are read from it
     * directly.
     */
    public SearchCloudGuideAdapter(List<GuidePackage> data, Context context){
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout parameters come from
        // the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cool_cloud_guide, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry skips binding entirely, so a reused holder keeps the cover and title it
        // showed before.
        if(mData != null && mData.get(position) != null){
            final GuidePackage guidePackage = mData.get(position);
            if(cloudGuideOptions == null){
                cloudGuideOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
            }
            // Both the cover and its X320 URL must be present; otherwise the placeholder is shown.
            if (null != guidePackage.getCover() && null != guidePackage.getCover().getX320()) {
                ImageLoader.getInstance().displayImage(guidePackage.getCover().getX320(), viewHolder.ivGuideCover, cloudGuideOptions);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivGuideCover);
                viewHolder.ivGuideCover.setImageResource(R.drawable.placeholder_scenic);
            }
            viewHolder.tvGuideName.setText(guidePackage.getTitle());

            // A fresh click subscription is made on each bind; throttleFirst lets the first tap
            // through and drops further taps for 500 ms, so a quick double tap opens the guide
            // once.
            RxView.clicks(viewHolder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            SkipUtils.skipToGuide(mContext,guidePackage.getId());
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's views once, at creation, so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivGuideCover;
        TextView tvGuideName;
        RelativeLayout rlParent;

        public ViewHolder(View itemView) {
            super(itemView);
            ivGuideCover = (ImageView) itemView.findViewById(R.id.iv_guide_cover);
            tvGuideName = (TextView) itemView.findViewById(R.id.tv_guide_name);
            rlParent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }
}
