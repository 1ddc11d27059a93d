/*
 * Binds users to rows of the item_search_user layout, showing each user's avatar, name and a
 * verified badge. getView reuses recycled rows through a ViewHolderUser kept in the row's tag and
 * resets the badge and avatar so a recycled row shows nothing from its earlier user. The context
 * and data list are inherited fields that the constructor fills in.
 */
package com.telronix.android.modules.favorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.views.VoiceStateView;
import com.beldania.common.ui.MyBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FavoriteAuthorAdapter extends MyBaseAdapter<User>{
	private ViewHolderUser viewholder;
	private DisplayImageOptions avatarOptions;

	public FavoriteAuthorAdapter(Context context, List<User> newdata) {
		super();
		this.context = context;
		this.data = newdata;
		// Avatar options use author_default as the placeholder, and 300 dip is converted to pixels
		// for the current screen density before it is passed in.
		avatarOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.author_default,
				DisplayUtils.dip2px(context, 300));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no recycled row, the layout is inflated and its three child views are cached in a
		// new holder set as the tag.
		if (convertView == null) {
			viewholder = new ViewHolderUser();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_search_user, null);

			viewholder.ivUserAvatar = (ImageView) convertView
					.findViewById(R.id.iv_user_avatar);
			viewholder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			viewholder.ivVerified = (ImageView) convertView
					.findViewById(R.id.iv_verified);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolderUser) convertView.getTag();
		}

		// Hidden before the entry is read, so a null user entry leaves no badge from the row's
		// earlier user.
		viewholder.ivVerified.setVisibility(View.GONE);
		User user = data.get(position);
		if (user != null) {

			// Loads the 80-size avatar variant; when there is no avatar, any pending load is
			// cancelled first so it cannot replace the default image later.
			if (user.avatar != null) {
				ImageLoader.getInstance().displayImage(
						user.avatar.getX80(),
						viewholder.ivUserAvatar, avatarOptions);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(viewholder.ivUserAvatar);
				viewholder.ivUserAvatar.setImageResource(R.drawable.author_default);
			}

			if (user.isVerified()) {
				viewholder.ivVerified.setVisibility(View.VISIBLE);
			} else {
				viewholder.ivVerified.setVisibility(View.GONE);
			}
			viewholder.tvUserName.setText(user.getUsername());
		}

		return convertView;
	}

	public class ViewHolder {
		TextView tvTitle;
		TextView tvScenic;
		ImageView ivCover;
		ImageView ivDownload;
		LinearLayout layoutContainer;
		VoiceStateView vsvPayStatePerson;
	}

	/**
	 * Caches the avatar, name and badge views of one row.
	 */
	public class ViewHolderUser {
		ImageView ivUserAvatar;
		TextView tvUserName;
		ImageView ivVerified;
	}
}
