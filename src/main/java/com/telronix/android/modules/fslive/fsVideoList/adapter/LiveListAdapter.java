/*
 * Shows a list of cameras in a RecyclerView, with an optional header view at the top and an
 * optional footer view at the end. getItemCount and getItemViewType both read the header and
 * footer fields on every call to work out where the data rows sit. onCreateViewHolder picks the
 * holder from the view type. onBindViewHolder shifts the position back past the header, then fills
 * in the cover image, audience count and title, and sets a click that opens the live view.
 */
package com.telronix.android.modules.fslive.fsVideoList.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * file_name：LiveListAdapter.java
 */

public class LiveListAdapter extends RecyclerView.Adapter {

    /**
     * The ordinals of these constants are the view-type ints that getItemViewType returns and
     * onCreateViewHolder receives.
     */
    private enum Type {
        NORMAL, HEADER, FOOTER
    }

    /**
     * Display options are built on the first bind that needs them, then shared by every later
     * image load.
     */
    private DisplayImageOptions options;
    private Context mContext;
    /**
     * The constructor replaces this list with the caller's own list, so changes the caller makes
     * show up on the next count or bind.
     */
    private List<FsCamera> data = new ArrayList<>();
    private View headerView;
    private View footerView;

    public LiveListAdapter(Context context, List<FsCamera> data) {
        this.data = data;
        this.mContext = context;
    }

    /**
     * Count and type checks read this field directly, so setting a header moves every data row
     * down one position.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // If the type is HEADER or FOOTER but that view has been cleared, this falls through and
        // inflates a normal row.
        if(viewType == Type.HEADER.ordinal() && headerView != null) {
            holder = new CViewHolder(headerView);
        }else
        if(viewType == Type.FOOTER.ordinal() && footerView != null) {
            holder = new CViewHolder(footerView);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list, parent, false);
            holder = new LiveViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == Type.NORMAL.ordinal()) {
            LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
            if (data != null) {
                // With a header set, adapter position 3 maps to data index 2; without one, the
                // position is the index.
                int i = (headerView != null ? position-1 : position);
                final FsCamera fsCamera = data.get(i);
                if (options == null) {
                    options = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
                }
                ImageLoader.getInstance().displayImage(fsCamera.getCover().getX640(), liveViewHolder.ivBack, options);
                liveViewHolder.tvNum.setText(getNumTenThousand(fsCamera.getAudience_num()));
                liveViewHolder.tvTitle.setText(fsCamera.getTitle());
                // Holders are recycled, so the listener is set again on every bind so that it
                // always captures this row's camera.
                liveViewHolder.rlContentPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipUtils.skipToLive(mContext, fsCamera);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each view that is set. With 10 cameras this gives 10 with neither, 11
        // with one, and 12 with both.
        return headerView == null && footerView == null ?  data.size() : (headerView == null && footerView != null) ? data.size()+1 : (headerView != null && footerView == null) ? data.size()+1 : data.size()+2;
    }

    @Override
    public int getItemViewType(int position) {

        // The footer is tested before the header. With both set and no data, the count is 2, so
        // position 0 is the header and position 1 is the footer.
        return headerView == null && footerView == null ? Type.NORMAL.ordinal() :
                footerView != null && position == getItemCount()-1 ? Type.FOOTER.ordinal() :
                        headerView != null && position == 0 ? Type.HEADER.ordinal() : Type.NORMAL.ordinal();

    }

    class LiveViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivBack;
        private TextView tvNum;
        private TextView tvTitle;
        private RelativeLayout rlContentPanel;

        public LiveViewHolder(View itemView) {
            super(itemView);
            ivBack = ((ImageView) itemView.findViewById(R.id.iv_bg));
            tvNum = ((TextView) itemView.findViewById(R.id.tv_num));
            tvTitle = ((TextView) itemView.findViewById(R.id.tv_title));
            rlContentPanel = (RelativeLayout) itemView.findViewById(R.id.rl_contentPanel);
        }
    }
    class CViewHolder extends RecyclerView.ViewHolder {

        public CViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Counts below 10000 are shown as they are. Larger counts are divided by 10000.0 and formatted
     * through a string resource, so 25000 becomes 2.5.
     */
    private String getNumTenThousand(int visitNum) {
        if (visitNum < 10000) {
            return String.valueOf(visitNum);
        } else {
            double visitNumTenThousand = visitNum / 10000.0;
            return mContext.getResources().getString(R.string.visitNumTenThousand, visitNumTenThousand);
        }
    }
}
