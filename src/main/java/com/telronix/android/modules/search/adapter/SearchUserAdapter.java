/*
 * Shows user search results in item_search_cool_user rows, each with an avatar, a username and a
 * verified badge. onCreateViewHolder inflates a row and looks up its views once. onBindViewHolder
 * reads the User at the position, builds avatarOptions on first use and loads the avatar through
 * the shared ImageLoader. A click, throttled to one per 500 ms, opens the user by id.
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
import com.telronix.android.entity.User;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchUserAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<User> mData;

    /**
     * Holds the caller's list as given, without copying it.
     */
    public SearchUserAdapter(List<User> data, Context context) {
        mData = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_cool_user, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows whose entry is null are skipped and keep their earlier content.
        if (mData != null && mData.get(position) != null) {
            final User user = mData.get(position);
            if (avatarOptions == null) {
                // The options take author_default and a second value from DisplayUtils.dip2px with
                // 300, and are kept for every later bind of this adapter.
                avatarOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.author_default, DisplayUtils.dip2px(mContext, 300));
            }
            // Only the 180 size is loaded. Nothing is requested when the avatar or that size is
            // missing; the default placeholder is shown instead.
            if (user.avatar != null && user.avatar.getX180() != null) {
                ImageLoader.getInstance().displayImage(user.avatar.getX180(), viewHolder.ivUserAvatar, avatarOptions);
            } else {
                // The cancel keeps a pending load for the user this recycled row showed earlier
                // from replacing author_default once it completes.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivUserAvatar);
                viewHolder.ivUserAvatar.setImageResource(R.drawable.author_default);
            }
            viewHolder.tvUserName.setText(user.getUsername());
            // GONE removes the badge from the layout for unverified users, and setting the state
            // on every bind stops a recycled row from keeping another user's badge.
            viewHolder.ivVerified.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
            RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(s ->
                    SkipUtils.skipToNewUser(mContext, user.get_id()));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUserAvatar;
        TextView tvUserName;
        ImageView ivVerified;

        public ViewHolder(View itemView) {
            super(itemView);
            ivUserAvatar = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            ivVerified = (ImageView) itemView.findViewById(R.id.iv_verified);
        }
    }

    private DisplayImageOptions avatarOptions;
}
