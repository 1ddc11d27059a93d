/*
 * Feeds an animated expandable list with one group row per Offline entry and one child row per
 * Voice in that entry's items. Each row is inflated once, its views are cached in a holder stored
 * as the row's tag, and the row is rebound on every call. Group rows show a title, a story count,
 * up to two cover images and an arrow that flips with the expanded state. Child rows show a title,
 * scenic text and a cover. Images load through the shared ImageLoader with options built once in
 * the constructor, and the adapter only reads the list it is given.
 */
package com.telronix.android.modules.offline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Offline;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.views.AnimatedExpandableListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OfflineWithAnimAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	/**
	 * Held by reference, not copied: a group position indexes this list, and a child position
	 * indexes that entry's items.
	 */
	private List<Offline> list;
	private Context context;

	private DisplayImageOptions mOptions;

	/**
	 * Holds only the holder of the row bound most recently; each getGroupView call reassigns it
	 * before use, so no row relies on its earlier value.
	 */
	private ViewHolder viewholder;
	private ChildViewHolder viewholderOnChild;

	public OfflineWithAnimAdapter(Context c, List<Offline> list) {
		this.list = list;
		this.context = c;
		// Built once here and reused for every displayImage call below.
		mOptions = ImageLoaderUtils.createOptions(R.drawable.transparent_bg);
	}

	public class ViewHolder {
		RelativeLayout layoutContianer;
		ImageView ivCover;
		ImageView ivCoverBack;
		ImageView ivArrow;
		ImageView ivArrowExpand;

		TextView tvTitle;
		TextView tvTotal;
	}

	public class ChildViewHolder {
		LinearLayout layoutContianerChild;
		ImageView ivCover;
		TextView tvTitle;
		TextView tvScenic;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which matches hasStableIds returning false: an item's id changes
		// whenever the list is reordered.
		return childPosition;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return list.get(groupPosition).items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_scenic, null);

			viewholder.ivCover = (ImageView) convertView.findViewById(R.id.item_iv_cover);
			viewholder.ivCoverBack = (ImageView) convertView.findViewById(R.id.item_iv_cover_back);
			viewholder.ivArrow = (ImageView) convertView.findViewById(R.id.item_iv_arrow);
			viewholder.ivArrowExpand = (ImageView) convertView.findViewById(R.id.item_iv_arrow_expand);

			viewholder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewholder.tvTotal = (TextView) convertView.findViewById(R.id.item_tv_total);

			viewholder.layoutContianer = (RelativeLayout) convertView.findViewById(R.id.item_container);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		Offline offline = list.get(groupPosition);
		if (offline != null) {
			viewholder.tvTitle.setText(offline.getScenic());
			// The count text comes from offline.total, not from items.size().
			viewholder.tvTotal.setText(offline.total + "个故事");
			int total = offline.total;
			// offline.total gates access to items, so items must hold at least min(total, 2)
			// entries. With total 1, the front shows item 0 and the back is cleared; with total 0,
			// both are cleared. The clearing matters because a recycled row may still show another
			// group's covers.
			if (total > 0) {
				ImageLoader.getInstance().displayImage(offline.items.get(0).cover.getX160(), viewholder.ivCover,
						mOptions);
			} else {
				viewholder.ivCover.setImageResource(R.drawable.transparent_bg);
			}
			if (total > 1) {
				ImageLoader.getInstance().displayImage(offline.items.get(1).cover.getX160(), viewholder.ivCoverBack,
						mOptions);
			} else {
				viewholder.ivCoverBack.setImageResource(R.drawable.transparent_bg);
			}

			int arrow = isExpanded ? R.drawable.ic_offline_arrow_up : R.drawable.ic_offline_arrow_down;
			viewholder.ivArrow.setBackgroundResource(arrow);
			viewholder.ivArrowExpand.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			viewholderOnChild = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_voice, null);

			viewholderOnChild.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewholderOnChild.tvScenic = (TextView) convertView.findViewById(R.id.item_tv_scenic);
			viewholderOnChild.ivCover = (ImageView) convertView.findViewById(R.id.item_iv_cover);
			viewholderOnChild.layoutContianerChild = (LinearLayout) convertView
					.findViewById(R.id.item_container_child);

			convertView.setTag(viewholderOnChild);
		} else {
			viewholderOnChild = (ChildViewHolder) convertView.getTag();
		}

		Offline offline = list.get(groupPosition);
		if (offline != null) {
			List<Voice> voices = offline.items;
			// An empty items list skips all child binding, so the row keeps whatever its views
			// already held.
			if (!voices.isEmpty()) {
				Voice voice = voices.get(childPosition);
				if (voice != null) {
					viewholderOnChild.tvTitle.setText(voice.getTitle());
					voice.showScenic(viewholderOnChild.tvScenic);
					ImageLoader.getInstance().displayImage(voice.cover.getX160(), viewholderOnChild.ivCover, mOptions);
				}
			}
		}

		return convertView;
	}

}
