/*
 * Binds each Comment in the list to an item_comment row showing the author's name, text, score,
 * avatar, verified badge and like count, and lets a logged-in user toggle a like. getView inflates
 * a row only when no recycled view is given, caches its child views in a ViewHolder stored as the
 * row's tag, and rebinds every field on each call. A like click changes the Comment in place,
 * calls CommentUtils with the comment id, then calls notifyDataSetChanged so the list redraws from
 * the changed model. One set of avatar display options, built in the constructor, serves every
 * row.
 */
package com.telronix.android.modules.article.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.common.async.CommentUtils;
import com.telronix.android.entity.Comment;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.views.CompoundTextView;
import com.beldania.common.ui.MyBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends MyBaseAdapter<Comment> {

    /**
     * Points at the holder of the row bound by the latest getView call; each call overwrites it,
     * so it only has meaning inside that call.
     */
    private ViewHolder viewholder;
    private DisplayImageOptions options;
    private CommentUtils commentUtils = new CommentUtils();

    public CommentAdapter(Context c, List<Comment> data) {
        this.context = c;
        this.data = data;
        // Avatar loads use the default round avatar as their image and a 50dp size converted to
        // pixels for this device.
        options = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, DisplayUtils.dip2px(c, 50));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            viewholder.tvUserName = (TextView) convertView.findViewById(R.id.item_tv_username);
            viewholder.tvLikeTotal = (CompoundTextView) convertView.findViewById(R.id.item_tv_like_total);
            viewholder.tvContent = (TextView) convertView.findViewById(R.id.item_tv_content);
            viewholder.ivAvatar = (ImageView) convertView.findViewById(R.id.item_iv_avatar);
            viewholder.ratingBar= (RatingBar)convertView.findViewById(R.id.item_voice_score);
            viewholder.ivLikeClicker = (ImageView) convertView.findViewById(R.id.item_iv_like_clicker);
            viewholder.ivVerified = (ImageView) convertView.findViewById(R.id.iv_verified);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // If the item is null the row is returned as is, still showing whatever it was last bound
        // to.
        final Comment item = data.get(position);
        if (item != null) {
            viewholder.tvUserName.setText(item.user.getUsername());
            viewholder.tvContent.setText(item.getContent());
            viewholder.ratingBar.setRating(item.score);
            // With no avatar the default drawable is set explicitly, so a recycled row can't keep
            // the previous user's picture.
            if (item.user.avatar != null)
                ImageLoader.getInstance().displayImage(item.user.avatar.getX180(), viewholder.ivAvatar, options);
            else viewholder.ivAvatar.setImageResource(R.drawable.avatar_default_round);

            // The badge shows only when the verified description is non-empty; both branches set
            // visibility so a recycled row never keeps the old state.
            if (!TextUtils.isEmpty(item.user.getVerified_description())) {
                viewholder.ivVerified.setVisibility(View.VISIBLE);
            } else {
                viewholder.ivVerified.setVisibility(View.GONE);
            }

            // Concatenating with an empty string turns the numeric count into text for setText.
            viewholder.tvLikeTotal.setText("" + item.like_total);
            if (item.is_like) {
                viewholder.tvLikeTotal.drawableLeft(R.drawable.ic_like_blue);
                viewholder.tvLikeTotal.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                viewholder.tvLikeTotal.drawableLeft(R.drawable.ic_like_gray);
                viewholder.tvLikeTotal.setTextColor(context.getResources().getColor(R.color.gray_light));
            }
            // A new listener is set on every bind so it captures this row's item and position, not
            // those of the row the view was recycled from.
            viewholder.ivLikeClicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When checkIsLogin returns false the click changes nothing here.
                    if (!LoginManager.checkIsLogin(context)) return;
                    // The model is changed before the CommentUtils call so the row updates at
                    // once; for example is_like false with like_total 5 becomes true and 6.
                    if (item.is_like) {
                        item.is_like = false;
                        item.like_total = item.like_total - 1;
                        commentUtils.unlike(item.get_id());
                    } else {
                        data.get(position).is_like = true;
                        item.like_total = item.like_total + 1;
                        commentUtils.like(item.get_id());
                    }
                    // Rebinding redraws the new count, icon and text color.
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    public class ViewHolder {
        TextView tvUserName;
        CompoundTextView tvLikeTotal;
        ImageView ivLikeClicker;
        TextView tvContent;
        RatingBar ratingBar;

        ImageView ivAvatar;
        ImageView ivVerified;
    }

}
