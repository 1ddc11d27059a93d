/*
 * Binds a list of Voice items to list rows, inflating either a caller-supplied layout or the
 * default item layout and caching the child views in a ViewHolder stored as the row's tag. getView
 * fills in the title and a subtitle line. The subtitle shows either the uploader name or the
 * scenic text, depending on a flag set through showUserName. It also fills the cover image through
 * the shared ImageLoader, a download badge and a pay-state view. Call showUserName before the list
 * is shown so that all bound rows use the same subtitle mode.
 */
package com.telronix.android.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.views.VoiceStateView;
import com.beldania.common.ui.MyBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * vice的base adapter
 * 
 */
public class VoiceAdapter extends MyBaseAdapter<Voice> {

	private boolean showUserName = false;
	/**
	 * Reassigned on each getView call, so it only holds the holder of the row being bound at that
	 * moment.
	 */
	private ViewHolder viewholder;
	private int layoutResId = 0;
	private DisplayImageOptions options;

	public VoiceAdapter(Context c, List<Voice> data, int layoutResId) {
		this.layoutResId = layoutResId;
		this.context = c;
		this.data = data;
		options = ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
	}

	public VoiceAdapter(Context c, List<Voice> data) {
		this(c, data, 0);
	}

	public void showUserName() {
		showUserName = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewholder = new ViewHolder();
			// A layoutResId of 0, which the two-argument constructor passes, selects
			// R.layout.item_voice; a custom layout must contain the same view ids looked up below.
			int resource = layoutResId == 0 ? R.layout.item_voice : layoutResId;
			convertView = LayoutInflater.from(context).inflate(resource, null);

			viewholder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewholder.tvScenic = (TextView) convertView.findViewById(R.id.item_tv_scenic);
			viewholder.ivCover = (ImageView) convertView.findViewById(R.id.item_iv_cover);
			viewholder.ivDownload = (ImageView) convertView.findViewById(R.id.item_iv_download);
			viewholder.vsvPayStatePerson = (VoiceStateView) convertView.findViewById(R.id.vsv_pay_state_person);
			 
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		Voice vice = data.get(position);
		if (vice != null) {
			viewholder.tvTitle.setText(vice.getTitle());

			if (showUserName) {
				viewholder.tvScenic.setText("by " + vice.user.getUsername());
			} else {
				vice.showScenic(viewholder.tvScenic);
			}

			// With no cover, ivCover is reset to the placeholder so a recycled row does not keep
			// the image it showed before.
			if (vice.cover != null) {
				ImageLoader.getInstance().displayImage(vice.cover.getX160(), viewholder.ivCover, options);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(viewholder.ivCover);
				viewholder.ivCover.setImageResource(R.drawable.common_placeholder);
			}
			
			// The download flag, which AsyncChkDownload fills in from OfflineManager, shows or
			// hides the badge; GONE also removes the space the badge would take.
			int resource = vice.download ? View.VISIBLE : View.GONE;
			viewholder.ivDownload.setVisibility(resource);
			viewholder.vsvPayStatePerson.changeState(vice.getDiscount());
			
		}
		return convertView;
	}

	public class ViewHolder {
		TextView tvTitle;
		TextView tvScenic;
		ImageView ivCover;
		ImageView ivDownload;
		VoiceStateView vsvPayStatePerson;
	}

}
