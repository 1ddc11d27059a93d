/*
 * Binds a list of FsCamera items to recycled rows that each show a cover image, a title, an
 * audience count and an inline ListVideoPlayView. Tapping a row's play icon starts inline playback
 * and records that row in playPosition, a field shared by all rows. Tapping the content panel
 * opens the live screen for that camera. Whether the cover and play icon are hidden depends on
 * both playPosition and the camera's own play flag, and the player's listener toggles them again
 * as playback starts and finishes. Image display options are built on the first bind and reused.
 */
package com.telronix.android.modules.fslive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.ListVideoPlayView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScenicLiveAdapter extends BaseAdapter {

    private final String TAG = "ScenicLiveAdapter";
    private Context mContext;
    private List<FsCamera> data;
    /**
     * Position of the row whose play icon was last tapped. The starting value of -1 matches no
     * position, so every row starts with its cover shown.
     */
    private int playPosition = -1;
    private DisplayImageOptions options;

    public ScenicLiveAdapter(Context context, List<FsCamera> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LiveViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_scenic, parent, false);

            viewHolder = new LiveViewHolder();
            viewHolder.viewPosition = convertView.findViewById(R.id.view_position);
            viewHolder.fvpvPlayer = (ListVideoPlayView) convertView.findViewById(R.id.fvpv_player);
            viewHolder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
            viewHolder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
            viewHolder.llContentPanel = (LinearLayout) convertView.findViewById(R.id.ll_contentPanel);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

            // The listener is attached once per inflated view and captures that view's holder, so
            // it updates whichever item the recycled view currently shows.
            final LiveViewHolder holder = viewHolder;
            viewHolder.fvpvPlayer.setOnPlayVideoInListListener(new ListVideoPlayView.OnPlayVideoInListListener() {
                @Override
                public void finishPlay() {
                    holder.ivCover.setVisibility(View.VISIBLE);
                    holder.ivPlay.setVisibility(View.VISIBLE);
                }

                @Override
                public void play() {
                    holder.ivCover.setVisibility(View.GONE);
                    holder.ivPlay.setVisibility(View.GONE);
                }
            });

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LiveViewHolder) convertView.getTag();
        }

        // Only the first row shows the top spacer; the else branch resets it on recycled views.
        if(position == 0){
            viewHolder.viewPosition.setVisibility(View.VISIBLE);
        }else{
            viewHolder.viewPosition.setVisibility(View.GONE);
        }

        if (data.get(position) != null) {
            final FsCamera fsCamera = data.get(position);
            // Options are built on first use and shared by every later row.
            if (options == null) {
                options = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
            }
            ImageLoader.getInstance().displayImage(fsCamera.getCover().getX640(), viewHolder.ivCover, options);
            viewHolder.tvTitle.setText(fsCamera.getTitle());
            viewHolder.tvNum.setText(getNumTenThousand(fsCamera.getAudience_num()));

            viewHolder.fvpvPlayer.initPlay(fsCamera);

            final LiveViewHolder holder = viewHolder;
            // The click listener is set again on each bind, so its captured position and camera
            // belong to the current item rather than to the item the recycled view first held.
            viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playPosition = position;
                    holder.fvpvPlayer.play();
                    fsCamera.setPlay(true);
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivCover.setVisibility(View.GONE);
                }
            });
            // The cover ends up hidden only when this row is playPosition and the camera's play
            // flag is set. Tapping row 3 sets both, so rebinding row 3 hides its cover while row 5
            // shows its cover. If row 3's camera had isPlay false, the check below would show the
            // cover again.
            if (position != playPosition) {
                viewHolder.ivCover.setVisibility(View.VISIBLE);
                viewHolder.ivPlay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCover.setVisibility(View.GONE);
                viewHolder.ivPlay.setVisibility(View.GONE);
            }

            viewHolder.llContentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipUtils.skipToLive(mContext, fsCamera);
                }
            });

            if (!fsCamera.isPlay()) {
                viewHolder.ivCover.setVisibility(View.VISIBLE);
                viewHolder.ivPlay.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    class LiveViewHolder {
        View viewPosition;
        ListVideoPlayView fvpvPlayer;
        ImageView ivPlay;
        ImageView ivCover;
        LinearLayout llContentPanel;
        TextView tvNum;
        TextView tvTitle;
    }

    /**
     * Counts under 10000 are shown as plain digits, so 9999 gives "9999". Larger counts are
     * divided by 10000.0 and passed to the visitNumTenThousand format string, so 25000 is passed
     * as 2.5.
     */
    private String getNumTenThousand(int visitNum) {
        String s;
        if (visitNum < 10000) {
            s = String.valueOf(visitNum);
        } else {
            double visitNumTenThousand = visitNum / 10000.0;
            s = mContext.getResources().getString(R.string.visitNumTenThousand, visitNumTenThousand);
        }
        return s;
    }

}
