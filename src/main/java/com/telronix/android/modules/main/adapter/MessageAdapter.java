/*
 * Binds notifications to list rows. getView() inflates a row once and caches its views in a
 * ViewHolder on the row's tag, then fills the title, time and link indicator from the Notification
 * at that position. The context and data fields set in the constructor belong to MyBaseAdapter.
 */
package com.telronix.android.modules.main.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Notification;
import com.telronix.android.utils.FishUtils;
import com.beldania.common.ui.MyBaseAdapter;
import com.beldania.common.utils.StringUtils;

import java.util.List;

public class MessageAdapter extends MyBaseAdapter<Notification> {

	private ViewHolder viewholder;

	public MessageAdapter(Context c, List<Notification> data) {
		this.context = c;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no recycled row is available; otherwise the cached holder is
		// reused.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			viewholder.itemTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewholder.itemDatetime = (TextView) convertView.findViewById(R.id.item_tv_datetime);
			viewholder.itemArrow = (ImageView) convertView.findViewById(R.id.item_iv_arrow);
			viewholder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		Notification model = data.get(position);

		// A null entry leaves the row's previous contents in place.
		if (model != null) {

			viewholder.itemTitle.setText(model.getMessage());
			// Read messages are drawn at 60 % opacity; the highlighted HTML text set next replaces
			// the plain title.
			viewholder.itemTitle.setAlpha(model.isRead() ? 0.6f : 1);
			viewholder.itemTitle.setText(Html.fromHtml(FishUtils.highlightMessage(model.getMessage())));
			viewholder.itemDatetime.setText(model.getPushTime());

			// Both branches set the arrow and the background, so a recycled row does not keep the
			// other state.
			if (!StringUtils.isEmptyOrNull(model.getLink())) {
				viewholder.itemArrow.setVisibility(View.VISIBLE);
				viewholder.itemLayout.setBackgroundResource(R.drawable.item_common);
			} else {
				viewholder.itemLayout.setBackgroundResource(R.drawable.transparent_bg);
				viewholder.itemArrow.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	public class ViewHolder {
		TextView itemTitle;
		TextView itemDatetime;
		ImageView itemArrow;
		LinearLayout itemLayout;
	}
}
