/*
 * Binds voice search results into item_search_cool_voice rows that show a cover, a title and a
 * place name. On each bind the Voice at the position supplies the text, and its cover URL goes to
 * the shared ImageLoader with options created on the first bind. A throttled click hands the whole
 * Voice to SkipUtils.skipToPlayer.
 */
package com.telronix.android.modules.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchVoiceAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Voice> mData;

    /**
     * The list is kept by reference, so the caller owns it and must notify the adapter after
     * changing it.
     */
    public SearchVoiceAdapter(List<Voice> data, Context context) {
        mData = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cool_voice, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry leaves the row as last bound.
        if (mData != null && mData.get(position) != null) {
            final Voice voice = mData.get(position);
            if (voiceOptions == null) {
                voiceOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
            }
            if (voice.cover != null && voice.cover.getX320() != null) {
                ImageLoader.getInstance().displayImage(voice.cover.getX320(), viewHolder.ivVoiceCover, voiceOptions);
            } else {
                // With no cover a null URI is still passed to the loader, which leaves the empty
                // case to the loader and voiceOptions; the sibling adapters instead set a drawable
                // directly.
                ImageLoader.getInstance().displayImage(null, viewHolder.ivVoiceCover, voiceOptions);
            }
            viewHolder.tvVoiceName.setText(voice.getTitle());
            viewHolder.tvVoiceScenicName.setText(voice.getPlace());
            // throttleFirst passes the first click and ignores more within 500 ms, so one tap
            // starts the player only once.
            RxView.clicks(viewHolder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s ->
                    SkipUtils.skipToPlayer(mContext, voice));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVoiceCover;
        TextView tvVoiceName;
        TextView tvVoiceScenicName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivVoiceCover = (ImageView) itemView.findViewById(R.id.iv_voice_cover);
            tvVoiceName = (TextView) itemView.findViewById(R.id.tv_voice_name);
            tvVoiceScenicName = (TextView) itemView.findViewById(R.id.tv_voice_scenic_name);
        }
    }

    /**
     * Created on the first bind with placeholder_scenic as the default image and shared by every
     * row.
     */
    private DisplayImageOptions voiceOptions;
}
