/*
 * Adapts a list of Voice items into rows with a cover, a title and a play or pause icon. The icon
 * depends on both mNowId, set through SetNowVoiceId, and the shared PlayUtils.playStatus. A row
 * only reflects a new id or status the next time getView binds it.
 */
package com.telronix.android.modules.guide.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.play.PlayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Voice> list;
	private DisplayImageOptions mOptions;
	/**
	 * Starts non-null so the equals call in getView works before any id is set.
	 */
	private String mNowId = "";

	public HorizontalListViewAdapter(Context context, List<Voice> list) {
		this.mContext = context;
		this.list = list;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mOptions = ImageLoaderUtils
				.createOptions(R.drawable.transparent_bg);
	}

	private static class ViewHolder {
		private ImageView mImage;
		private TextView mTitle; // 标题文本
		private ImageView mplayicon; // 播放图标
		private LinearLayout mLinearLayout;
	}

	@Override
	public int getCount() {
		Log.v("=====hh",""+list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Voice at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Log.v("=====hh1",""+position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.guide_group_item, null);
			holder.mImage = (ImageView) convertView
					.findViewById(R.id.item_iv_cover);
			holder.mTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.mplayicon = (ImageView) convertView
					.findViewById(R.id.item_play_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 绑定封面、标题和播放状态
		Voice bean = list.get(position);
		ImageLoader.getInstance().displayImage(
				bean.cover.getX160(), holder.mImage, mOptions);
		holder.mTitle.setText(bean.getTitle());
		// Only the row whose id matches mNowId gets the pause icon, and only while the status is
		// PLAYING. Every other row, and that row in any other status, shows the play icon.
		if (mNowId.equals(bean.getId()) && PlayUtils.playStatus == PlayStatus.PLAYING) {
			holder.mplayicon.setBackgroundResource(R.drawable.list_pause);
		} else {
			holder.mplayicon.setBackgroundResource(R.drawable.list_play);
		}
		return convertView;
	}

	/**
	 * Stores the id only; nothing is redrawn until the list binds its rows again.
	 */
	public void SetNowVoiceId(String aid) {
		mNowId = aid;
	}
}
