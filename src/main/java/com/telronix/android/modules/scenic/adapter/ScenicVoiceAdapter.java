/*
 * Binds Voice items to recycled list rows, showing title, subtitle, cover and download icon, and
 * opens the player when a row is tapped. getView inflates a row only when none is recycled, keeps
 * its child views in a ViewHolder stored as the row's tag, and reads that holder back on reuse.
 * Each bind first resets the parts that differ between rows, then fills them from the Voice at
 * that position. The scenic id from setScenicId is read only inside the click handler, so it can
 * be set after rows are drawn.
 */
package com.telronix.android.modules.scenic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.article.ArticleLog;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.VoiceStateView;
import com.beldania.common.ui.MyBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScenicVoiceAdapter extends MyBaseAdapter<Voice> {

    private boolean showUserName = true;
    private ViewHolder viewholder;
    private int total;
    private int layoutResId = 0;
    /**
     * Passed with the number 10 to ArticleLog.newInsatance on every row click; it stays null until
     * setScenicId is called.
     */
    private String scenicId;//用于日志记录
    private DisplayImageOptions options;

    /**
     * The cover options are built once here, so every getView call reuses the same placeholder
     * settings instead of creating them per row.
     */
    public ScenicVoiceAdapter(Context c, List<Voice> data, int layoutResId) {
        this.layoutResId = layoutResId;
        this.data = data;
        this.context = c;
        options= ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
    }
    public void setScenicId(String scenicId){
        this.scenicId=scenicId;
    }
    /**
     * Delegates with a layout id of 0.
     */
    public ScenicVoiceAdapter(Context c, List<Voice> data) {
        this(c, data, 0);
    }

    public void showUserName() {
        this.showUserName = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available to reuse, so one is inflated and its
        // children are looked up once and kept in the tag. Otherwise the holder stored on that
        // earlier pass is taken back.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voice_scenic, null);
            viewholder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
            viewholder.tvScenic = (TextView) convertView.findViewById(R.id.item_tv_scenic);
            viewholder.ivCover = (ImageView) convertView.findViewById(R.id.item_iv_cover);
            viewholder.ivDownload = (ImageView) convertView.findViewById(R.id.item_iv_download);
            viewholder.rlTopDownload = (RelativeLayout) convertView.findViewById(R.id.rl_top_download);
            viewholder.tvVoiceCount = (TextView) convertView.findViewById(R.id.tv_voice_count);
            viewholder.itemContainer = (LinearLayout) convertView.findViewById(R.id.item_container);
            viewholder.ivVerified = (ImageView) convertView.findViewById(R.id.iv_verified);
            viewholder.vsv_pay_state = (VoiceStateView) convertView.findViewById(R.id.vsv_pay_state);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        final Voice voice = data.get(position);
        // These are reset on every bind so a recycled row never carries them over from its last
        // position. The pay state is made INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        viewholder.rlTopDownload.setVisibility(View.GONE);
        viewholder.tvVoiceCount.setVisibility(View.GONE);
        viewholder.vsv_pay_state.setVisibility(View.INVISIBLE);
        convertView.setBackgroundColor(Color.TRANSPARENT);
        // For a null entry the title, subtitle, cover and download icon stay as the recycled row
        // last had them; only the resets above and the click listener apply.
        if (voice != null) {
            viewholder.tvTitle.setText(voice.getTitle());
            // When true the subtitle is "by <username>"; a voice without a user, like false, lets
            // the Voice fill the field itself.
            if (showUserName && voice.user != null)
                viewholder.tvScenic.setText("by " + voice.user.getUsername());
            else
                voice.showScenic(viewholder.tvScenic);
            // With no cover the placeholder is set, so a recycled row does not keep its last image.
            if (voice.cover != null) {
                final String url = voice.cover.getX160();
                ImageLoader.getInstance().displayImage(url, viewholder.ivCover,options);
            } else {
                // Cancelling first keeps a still-pending load from the row's previous position
                // from landing on this view after the placeholder is set.
                ImageLoader.getInstance().cancelDisplayTask(viewholder.ivCover);
                viewholder.ivCover.setImageResource(R.drawable.common_placeholder);
            }
            // GONE rather than INVISIBLE, so a row without a download frees the icon's space.
            int visibility = voice.download ? View.VISIBLE : View.GONE;
            viewholder.ivDownload.setVisibility(visibility);
        }
        // A new listener is set on each bind so it captures this position's voice; for a null
        // entry that null is what reaches the player.
        viewholder.itemContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SkipUtils.skipToPlayer(context, voice,ArticleLog.newInsatance(10,scenicId));
            }
        });
        return convertView;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Child view references for one inflated row, filled once at inflation and kept as that row's
     * tag.
     */
    public class ViewHolder {
        TextView tvTitle;
        ImageView ivCover;
        ImageView ivDownload;
        TextView tvScenic;
        ImageView ivVerified;
        LinearLayout itemContainer;
        RelativeLayout rlTopDownload;
        TextView tvVoiceCount;
        VoiceStateView vsv_pay_state;
    }
}
