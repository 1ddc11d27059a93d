/*
 * Fills item_search_cool_scenic rows of a RecyclerView from a list of Scenic results, showing a
 * cover image, an area, a title and a tag icon chosen by the scenic type. Each bind reads the
 * Scenic at its position and loads the cover through the shared ImageLoader, using options built
 * once on the first bind. It also attaches a throttled click that opens the scenic together with
 * its type.
 */
package com.telronix.android.modules.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Scenic;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchScenicAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Scenic> mData;

    /**
     * Stores the caller's list reference rather than a copy.
     */
    public SearchScenicAdapter(List<Scenic> data, Context context) {
        mData = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cool_scenic, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (mData != null && mData.get(position) != null) {
            final Scenic scenic = mData.get(position);
            if (scenicOptions == null) {
                scenicOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
            }
            if (scenic.cover != null && scenic.cover.getX320() != null) {
                ImageLoader.getInstance().displayImage(scenic.cover.getX320(), viewHolder.ivScenicCover, scenicOptions);
            } else {
                // Cancelling first keeps a pending load for the item this row showed before from
                // later replacing the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivScenicCover);
                viewHolder.ivScenicCover.setImageResource(R.drawable.placeholder_scenic);
            }

            // isEmpty is true for both a null and a zero-length area, and INVISIBLE rather than
            // GONE keeps the space the area takes in the layout.
            if (TextUtils.isEmpty(scenic.getArea())) {
                viewHolder.tvScenicArea.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvScenicArea.setText(scenic.getArea());
                viewHolder.tvScenicArea.setVisibility(View.VISIBLE);
            }

            viewHolder.tvScenicName.setText(scenic.getTitle());
            // Type 1 gets ic_parent_scenic and every other value, for example 2, gets
            // ic_sub_scenic; both branches set VISIBLE, so every bound row shows a tag.
            if (scenic.getType() == 1) {
                viewHolder.ivScenicTag.setImageResource(R.drawable.ic_parent_scenic);
                viewHolder.ivScenicTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivScenicTag.setImageResource(R.drawable.ic_sub_scenic);
                viewHolder.ivScenicTag.setVisibility(View.VISIBLE);
            }
            // The same type is passed on to skipToScenic, and throttleFirst drops further clicks
            // within 500 ms of the first.
            RxView.clicks(viewHolder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s ->
                    SkipUtils.skipToScenic(mContext, scenic, scenic.getType()));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivScenicCover;
        TextView tvScenicArea;
        TextView tvScenicName;
        ImageView ivScenicTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ivScenicCover = (ImageView) itemView.findViewById(R.id.iv_scenic_cover);
            tvScenicArea = (TextView) itemView.findViewById(R.id.tv_scenic_area);
            tvScenicName = (TextView) itemView.findViewById(R.id.tv_scenic_name);
            ivScenicTag = (ImageView) itemView.findViewById(R.id.iv_scenic_tag);
        }
    }

    /**
     * Built on the first bind with placeholder_scenic as its default image and reused for every
     * row.
     */
    private DisplayImageOptions scenicOptions;
}
