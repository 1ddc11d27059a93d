/*
 * Binds a list of Person results into rows of the item_search_cool_person layout for a
 * RecyclerView. onCreateViewHolder inflates a row and caches its two views in ViewHolder.
 * onBindViewHolder fills them from the Person at that position, loads the avatar through the
 * shared ImageLoader and wires a throttled click that opens that person. The image options are
 * built on the first bind and reused by every later row.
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
import com.telronix.android.entity.Person;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchPersonAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Person> mData;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up once the adapter
     * is notified.
     */
    public SearchPersonAdapter(List<Person> data, Context context) {
        mData = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cool_person, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry binds nothing, so the recycled row keeps whatever it showed before.
        if (mData != null && mData.get(position) != null) {
            final Person person = mData.get(position);
            if (personOptions == null) {
                personOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.ic_share_person_default);
            }
            if (person.avatar != null && person.avatar.getX320() != null) {
                ImageLoader.getInstance().displayImage(person.avatar.getX320(), viewHolder.ivPersonCover, personOptions);
            } else {
                // Cancelling first stops a load that started when this recycled row showed another
                // person; without it, that load could finish later and cover the default image.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivPersonCover);
                viewHolder.ivPersonCover.setImageResource(R.drawable.ic_share_person_default);
            }
            viewHolder.tvPersonName.setText(person.getName());
            // throttleFirst lets the first click through and drops any others in the next 500 ms,
            // so a quick double tap opens the person only once.
            RxView.clicks(viewHolder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s ->
                    SkipUtils.skipToPerson(mContext, person.get_id()));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPersonCover;
        TextView tvPersonName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPersonCover = (ImageView) itemView.findViewById(R.id.iv_person_cover);
            tvPersonName = (TextView) itemView.findViewById(R.id.tv_person_name);
        }
    }

    private DisplayImageOptions personOptions;
}
