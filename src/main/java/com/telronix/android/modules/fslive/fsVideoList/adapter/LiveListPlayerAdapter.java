/*
 * Lists cameras under a FishVideoPlayerView so the viewer can switch streams. There is no header
 * or footer, so each adapter position is also the data index. Each row shows the cover image and
 * title. A click passes the row's position to the player's reloadByAdapter, which then loads that
 * stream.
 */
package com.telronix.android.modules.fslive.fsVideoList.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.modules.fslive.fsVideoPlayer.PlayerView.FishVideoPlayerView;
import com.telronix.android.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * file_name：LiveListPlayerAdapter.java
 */

public class LiveListPlayerAdapter extends RecyclerView.Adapter {


    private List<FsCamera> data = new ArrayList<>();
    /**
     * Options are built on the first bind and reused for every cover image after that.
     */
    private DisplayImageOptions options;
    private FishVideoPlayerView fishVideoPlayerView;

    /**
     * Stores the caller's list, not a copy, so the positions passed to the player index into that
     * same list.
     */
    public LiveListPlayerAdapter(FishVideoPlayerView fishVideoPlayerView, List<FsCamera> data) {
        this.data = data;
        this.fishVideoPlayerView = fishVideoPlayerView;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_play_list, parent, false);
        LiveViewHolder liveViewHolder = new LiveViewHolder(view);
        return liveViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
       // Every row is created as a LiveViewHolder, so this cast holds for every holder.
       LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
        if (data != null) {
            final FsCamera fsCamera = data.get(position);
            if (options == null) {
                options = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
            }
            ImageLoader.getInstance().displayImage(fsCamera.getCover().getX640(), liveViewHolder.ivBack, options);

            liveViewHolder.tvTitle.setText(fsCamera.getTitle());
            // The click uses the position captured when the row was bound. If items move without a
            // rebind, it will still report the old position.
            liveViewHolder.rlContentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player gets an index, not the camera, so it has to resolve that index
                    // against its own matching list.
                    fishVideoPlayerView.reloadByAdapter(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }



    class LiveViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivBack;
        private TextView tvTitle;
        private RelativeLayout rlContentPanel;

        public LiveViewHolder(View itemView) {
            super(itemView);
            ivBack = ((ImageView) itemView.findViewById(R.id.iv_bg));
            tvTitle = ((TextView) itemView.findViewById(R.id.tv_title));
            rlContentPanel = (RelativeLayout) itemView.findViewById(R.id.rl_contentPanel);
        }
    }

}
