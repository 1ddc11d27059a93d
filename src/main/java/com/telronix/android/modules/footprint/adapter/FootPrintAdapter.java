/*
 * Shows a list of FootPrint entries in a RecyclerView, with an optional header view at position 0
 * and an optional footer view at the last position. getItemCount adds one slot for each of those
 * views that is set. getItemViewType maps a position to header, footer or a row type taken from
 * the entry's resource type, and getRealPosition shifts adapter positions back to data indexes
 * when a header is present. onCreateViewHolder picks a layout from that type, and onBindViewHolder
 * fills the matching holder and attaches the item click listener. The header and footer setters
 * send their own insert or remove notifications, so those views should be added or dropped only
 * through them.
 */
package com.telronix.android.modules.footprint.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.utils.CommUtil;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.views.GridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FootPrintAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType; they differ from the entry's own resourceType
     * values, which start at 1.
     */
    private final static int PICTURE = 0;
    private final static int TEXT = 1;
    private final static int VOICE = 2;
    private final static int VIDEO = 3;
    private final static int HEADER = 4;
    private final static int FOOTER = 5;
    /**
     * After the constructor this is the caller's list itself, not a copy; the adapter never
     * modifies it, so a caller that edits it must send its own notify calls.
     */
    private List<FootPrint> mData = new ArrayList<>();
    private DisplayImageOptions options;
    private Context mContext;
    /**
     * Header and footer are single views wrapped by every HeaderHolder or FooterHolder created;
     * null means the slot is left out of the count.
     */
    private View mHeaderView;
    private View mFooterView;
    public FootPrintAdapter(Context mContext, List<FootPrint> data) {
        this.mContext = mContext;
        this.mData = data;
    }


    public View getmHeaderView() {
        return mHeaderView;
    }

    public View getmFooterView() {
        return mFooterView;
    }

    /**
     * Clears the header and reports a removal at position 0; does nothing when no header is set.
     */
    public void removeHeaderView() {
        if (mHeaderView != null) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }

    /**
     * A null argument is ignored rather than clearing the header; removeHeaderView does that.
     * Calling it while a header is already set replaces the view but still reports an insertion at
     * 0.
     */
    public void setHeaderView(View mHeaderView) {
        if (mHeaderView != null) {
            this.mHeaderView = mHeaderView;
            notifyItemInserted(0);
        }
    }
    /**
     * The field is set before counting, so getItemCount already includes the footer: with 5
     * entries and no header the count becomes 6 and the insertion is reported at 5.
     */
    public void setFooter(View mFooterView) {
        if (mFooterView != null) {
            this.mFooterView = mFooterView;
            notifyItemInserted(getItemCount() - 1);
        }

    }
    /**
     * The field is cleared before counting, so getItemCount returns the footer's old index: with 5
     * entries and no header the footer sat at 5 and the count is now 5.
     */
    public void removeFooter() {
        if (mFooterView != null) {
            this.mFooterView = null;
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Header and footer holders wrap the stored views instead of inflating a layout; any type
     * other than footer, header, picture, text or voice falls through to the video layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == FOOTER ? new FooterHolder(mFooterView) :viewType == HEADER ? new HeaderHolder(mHeaderView) :
                viewType == PICTURE ? new PictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_print_picture, parent, false)) :
                        (viewType == TEXT ? new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_print_text, parent, false)) :
                                (viewType == VOICE ? new VoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_print_voice, parent, false)) :
                                        new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_print_video, parent, false)))); 

    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Click handlers are attached only if a listener was set before binding. The reported
        // index is the data index of the row's current position: with a header, adapter position
        // 3 reports 2.
        if(listener!=null&&holder.itemView!=null) {
            // Data rows get a click on the whole item, and the lookup uses
            // holder.getAdapterPosition at click time, so a row moved after binding reports its
            // current index.
            if(getItemViewType(position) !=HEADER&& getItemViewType(position)!=FOOTER) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onclickItem(getRealPosition(holder.getAdapterPosition()));
                    }
                });
            }
            // For the header only its view_map child is clickable, and it reports getRealPosition
            // of the bind-time position, which for the header at 0 is -1.
            if(getItemViewType(position)==HEADER) {
                HeaderHolder headerHolder= ((HeaderHolder) holder);
                headerHolder.viewMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onclickItem(getRealPosition(position));
                    }
                });
            }
        }


        // Header and footer carry no entry, so binding stops here for them.
        if (mData == null || holder instanceof HeaderHolder ||holder instanceof FooterHolder) {
            return;
        }
        int realPosition=getRealPosition(position);
        FootPrint footPrint = mData.get(realPosition);
        if (holder instanceof PictureHolder) {
            // Each resource string is passed through CommUtil.cutPicture with 320, and the results
            // go to the grid in the same order.
            List<String> list=new ArrayList<>();
            for (String resource: footPrint.getResources()) {
              String photo=CommUtil.cutPicture(resource,320);
               list.add(photo);
       }
            PictureHolder pictureHolder = ((PictureHolder) holder);
            pictureHolder.givPicture.setImageList(list);
            // Visibility is set in both branches because a recycled holder may still show or hide
            // a title from an earlier entry.
            if(!TextUtils.isEmpty(footPrint.getTitle())){
                pictureHolder.tvTitle.setText(footPrint.getTitle());
                pictureHolder.tvTitle.setVisibility(View.VISIBLE);
            }else{
                pictureHolder.tvTitle.setVisibility(View.GONE);
            }
            pictureHolder.tvTime.setText(CommUtil.getTime(footPrint.getCreateDate(),"yyyy/MM/dd"));
        }
        if (holder instanceof TextHolder) {
            TextHolder textHolder = ((TextHolder) holder);
            textHolder.tvDesc.setText(footPrint.getResource());
            textHolder.tvTime.setText(CommUtil.getTime(footPrint.getCreateDate(),"yyyy/MM/dd"));
        }
        if (holder instanceof VoiceHolder) {
            VoiceHolder voiceHolder = ((VoiceHolder) holder);
            if(!TextUtils.isEmpty(footPrint.getTitle())){
                voiceHolder.tvTitle.setText(footPrint.getTitle());
                voiceHolder.tvTitle.setVisibility(View.VISIBLE);
            }else{
                voiceHolder.tvTitle.setVisibility(View.GONE);
            }
            voiceHolder.tvTime.setText(CommUtil.getTime(footPrint.getCreateDate(),"yyyy/MM/dd"));
            voiceHolder.tvLength.setText(CommUtil.showMoney(footPrint.getResourceLength()));
        }
        if (holder instanceof VideoHolder) {
            String image=CommUtil.cutPicture(footPrint.getImage(),320);
            VideoHolder videoHolder = ((VideoHolder) holder);
            if(!TextUtils.isEmpty(footPrint.getTitle())){
                videoHolder.tvTitle.setText(footPrint.getTitle());
                videoHolder.tvTitle.setVisibility(View.VISIBLE);
            }else{
                videoHolder.tvTitle.setVisibility(View.GONE);
            }
            videoHolder.tvTime.setText(CommUtil.getTime(footPrint.getCreateDate(),"yyyy/MM/dd"));
            // The display options are built on the first video row bound and reused for every
            // later cover load.
            if (options == null) {
                options = ImageLoaderUtils.createOptionsDeaful(R.drawable.img_defult);
            }
            ImageLoader.getInstance().displayImage(image, videoHolder.ivCover, options);
        }

    }
    /**
     * Receives the data index of a tapped row, already shifted past the header.
     */
    public interface OnclickItemListener {
        void onclickItem(int position);
    }
    private OnclickItemListener listener;

    public void setOnclickItemListener(OnclickItemListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        // Counts one extra slot for each of header and footer that is set: 5 entries give 5 with
        // neither, 6 with one, 7 with both.
        if (mFooterView == null || mHeaderView ==null)
            return mFooterView != null && mHeaderView ==null ? mData.size()+1 : mFooterView ==null &&mHeaderView !=null?mData.size()+1 : mData.size();
        else
            return mData.size() + 2;

    }

    /**
     * Maps an adapter position to a data index: with a header, position 1 is entry 0; without one,
     * positions equal indexes.
     */
    private int getRealPosition(int position){
        return mHeaderView !=null ?position -1: position;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first and uses the last index, so with neither view set every
        // position goes to the data lookup.
        if (mFooterView !=null && position == getItemCount() -1) return FOOTER;
        else if (mHeaderView !=null && position == 0) return HEADER;

            position=getRealPosition( position);
            int type = mData.get(position).getResourceType();
            // Resource type 1 gives a picture row, 2 text, 3 voice, and any other value, including
            // 0, a video row.
            return type == 1 ? PICTURE : (type == 2 ? TEXT : (type == 3 ? VOICE : VIDEO));

    }

    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Looks up view_map inside the header view; the header click set in onBindViewHolder is
     * attached to that child.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        View viewMap;
        public HeaderHolder(View itemView) {
            super(itemView);
            viewMap = (View) itemView.findViewById(R.id.view_map);
        }
    }
    class PictureHolder extends RecyclerView.ViewHolder {
        GridImageView givPicture;
        TextView tvTitle;
        TextView tvTime;
        LinearLayout llContentPanel;

        public PictureHolder(View itemView) {
            super(itemView);
            this.givPicture = (GridImageView) itemView.findViewById(R.id.giv_picture);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.llContentPanel = (LinearLayout) itemView.findViewById(R.id.ll_contentPanel);
        }
    }

    class TextHolder extends RecyclerView.ViewHolder {
        TextView tvDesc;
        TextView tvTime;
        LinearLayout llContentPanel;

        public TextHolder(View itemView) {
            super(itemView);
            this.tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.llContentPanel = (LinearLayout) itemView.findViewById(R.id.ll_contentPanel);
        }
    }

    class VoiceHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvLength;
        LinearLayout llContentPanel;

        public VoiceHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.tvLength = (TextView) itemView.findViewById(R.id.tv_length);
            this.llContentPanel = (LinearLayout) itemView.findViewById(R.id.ll_contentPanel);
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvTime;
        LinearLayout llContentPanel;

        public VideoHolder(View itemView) {
            super(itemView);
            this.ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.llContentPanel = (LinearLayout) itemView.findViewById(R.id.ll_contentPanel);
        }
    }
}
