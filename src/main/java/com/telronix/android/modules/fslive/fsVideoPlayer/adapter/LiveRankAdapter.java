/*
 * Fills a ranked list of live cameras, where each row shows its 1-based rank, the camera title and
 * an audience count. The first three rows are tinted in distinct colours. The view holder records
 * each row's text colours as inflated, so recycled rows below the top three can be reset. Counts
 * of 10000 or more are shown in units of ten thousand through a formatted string resource.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.FsCamera;

import java.util.List;

/**
 * LiveRankAdapter 直播排行adapter
 */
public class LiveRankAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given and read by position during binding, and its size is the item count.
     */
    private List<FsCamera> fsCameraList;
    private Context mContext;
    public LiveRankAdapter(List<FsCamera> fsCameraList,Context context) {
        this.fsCameraList = fsCameraList;
        this.mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_live_rank,parent, false);
        return new RankViewHolder(view);
    }

    /**
     * The list is read by index, so position must stay below fsCameraList.size(). Only positions
     * 0, 1 and 2 set a colour: main_red, main_yellow and main_color, on both rank and title.
     * Other positions get back the colours the row had when it was inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankViewHolder viewHolder= (RankViewHolder) holder;
        if (fsCameraList!=null){
            FsCamera fsCamera = fsCameraList.get(position);
            viewHolder.tvLiveTitle.setText(fsCamera.getTitle());
            viewHolder.tvRank.setText(String.valueOf(position+1));
            viewHolder.tvVisitNum.setText(getNumTenThousand(fsCamera.getAudience_num()));

            // Every branch sets both colours, because a recycled holder may still carry a
            // top-three tint from the position it showed before.
            switch (position){
                case 0:
                    viewHolder.tvRank.setTextColor(mContext.getResources().getColor(R.color.main_red));
                    viewHolder.tvLiveTitle.setTextColor(mContext.getResources().getColor(R.color.main_red));
                    break;
                case 1:
                    viewHolder.tvRank.setTextColor(mContext.getResources().getColor(R.color.main_yellow));
                    viewHolder.tvLiveTitle.setTextColor(mContext.getResources().getColor(R.color.main_yellow));
                    break;
                case 2:
                    viewHolder.tvRank.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    viewHolder.tvLiveTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    break;
                default:
                    viewHolder.tvRank.setTextColor(viewHolder.defaultRankColors);
                    viewHolder.tvLiveTitle.setTextColor(viewHolder.defaultTitleColors);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so the adapter must be notified after the
        // caller changes the list.
        return fsCameraList.size();
    }

    /**
     * 转换排行后面的heat值
     * @param visitNum heat值
     * @return
     */
    private String getNumTenThousand(int visitNum){
        if (visitNum<10000){
            return String.valueOf(visitNum);
        }else {
            // Casting before dividing keeps the fraction, so 25000 yields 2.5 instead of the
            // integer 2.
            double visitNumTenThousand = (double) visitNum / 10000.0;
            return mContext.getResources().getString(R.string.visitNumTenThousand,visitNumTenThousand);
        }

    }
    /**
     * Caches a row's three text views together with the text colours they had when inflated.
     */
    class RankViewHolder extends RecyclerView.ViewHolder{
        TextView tvRank;
        TextView tvLiveTitle;
        TextView tvVisitNum;
        ColorStateList defaultRankColors;
        ColorStateList defaultTitleColors;
        public RankViewHolder(View itemView) {
            super(itemView);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvLiveTitle = (TextView) itemView.findViewById(R.id.tv_live_title);
            tvVisitNum = (TextView) itemView.findViewById(R.id.tv_visit_num);
            // Captured once per inflated row, before any binding applies a tint, so these hold the
            // layout's own colours.
            defaultRankColors = tvRank.getTextColors();
            defaultTitleColors = tvLiveTitle.getTextColors();
        }
    }
}
