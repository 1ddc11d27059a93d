/*
 * Binds bookmark entries to rows of the item_voice layout, showing each bookmarked voice's title,
 * scenic text, cover image, download marker and discount state, and graying the title when the
 * voice is not normal. getView reuses recycled rows through a ViewHolder stored in the row's tag.
 * Because a row may still carry an earlier item's content, each branch sets every view it depends
 * on, for example by cancelling pending image loads before showing the placeholder. The context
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
import com.telronix.android.entity.BookMark;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.views.VoiceStateView;
import com.beldania.common.ui.MyBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FavoriteAdapter  extends MyBaseAdapter<BookMark>{
	/**
	 * Holder of the row being bound; each getView call overwrites it, so it is only meaningful
	 * during that call.
	 */
	private ViewHolder viewholder;
    private DisplayImageOptions options;
	public FavoriteAdapter(Context context, List<BookMark> newdata) {
		super();
		this.context = context;
		this.data = newdata;
		// Built once with the placeholder drawable and shared by every cover load of this adapter.
		options = ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// children are looked up once, then cached in the tag.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_voice, null);

			viewholder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);

			viewholder.tvScenic = (TextView) convertView
					.findViewById(R.id.item_tv_scenic);

			viewholder.ivCover = (ImageView) convertView
					.findViewById(R.id.item_iv_cover);
			
			viewholder.ivDownload = (ImageView) convertView
					.findViewById(R.id.item_iv_download);

			viewholder.layoutContainer = (LinearLayout) convertView
					.findViewById(R.id.item_container);
			
			viewholder.vsvPayStatePerson = (VoiceStateView) convertView
					.findViewById(R.id.vsv_pay_state_person);

			convertView.setTag(viewholder);
		} else {
			// A recycled row already carries its holder, which avoids repeating the findViewById
			// lookups.
			viewholder = (ViewHolder) convertView.getTag();
		}

		final BookMark item = data.get(position);

		// A null entry returns the row without rebinding any of its views.
		if (item != null) {
			
			// A bookmark without a voice clears the row's views and returns it.
			if (item.voice == null) {
				viewholder.tvTitle.setText("");
				viewholder.tvScenic.setText("");
				// Cancelling first keeps an image load started for the row's earlier item from
				// finishing later and replacing the placeholder.
				ImageLoader.getInstance().cancelDisplayTask(viewholder.ivCover);
				viewholder.ivCover.setImageResource(R.drawable.common_placeholder);
				viewholder.ivDownload.setVisibility(View.GONE);
				viewholder.vsvPayStatePerson.setVisibility(View.GONE);
				return convertView;
			}
			
			final Voice voice = item.voice;
			
			// Made visible again because the no-voice branch may have hidden it on this recycled
			// row.
			viewholder.vsvPayStatePerson.setVisibility(View.VISIBLE);
			viewholder.vsvPayStatePerson.changeState(voice.getDiscount());
			
			viewholder.tvTitle.setText(voice.getTitle());
			voice.showScenic(viewholder.tvScenic);

			// Loads the 160-size cover variant; when there is no cover, the pending load is
			// cancelled and the placeholder is restored, as in the no-voice branch.
			if (voice.cover != null)
				ImageLoader.getInstance().displayImage(voice.cover.getX160(),
						viewholder.ivCover, options);
			else {
				ImageLoader.getInstance().cancelDisplayTask(viewholder.ivCover);
				viewholder.ivCover.setImageResource(R.drawable.common_placeholder);
			}
			
			// The download flag is set by FavoriteFragment.downloadSuccess; both branches set
			// visibility so a recycled row never keeps a stale marker.
			if (item.voice.download) {
				viewholder.ivDownload.setVisibility(View.VISIBLE);
			} else {
				viewholder.ivDownload.setVisibility(View.GONE);
			}
			
			if (!item.voice.isNormal()) {// 状态不正常的, 标题置灰
				viewholder.tvTitle.setTextColor(
						context.getResources().getColor(R.color.gray_light));
			} else {
				// The normal color is set explicitly so a recycled row that was grayed for an
				// earlier item returns to the dark color.
				viewholder.tvTitle.setTextColor(
						context.getResources().getColor(R.color.gray_dark));
			}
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
}
