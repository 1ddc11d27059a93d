/*
 * Binds Offline groups and their Voice children into an animated expandable list, adding a
 * delete-selection mode. Each group and child carries an mdelete flag that a tap toggles and that
 * shows or hides a delete mark on the row. deletedNum counts flagged children and totalChild
 * counts all children. After every toggle, the adapter compares the two, tells the
 * AllSelectListener whether everything is selected, refreshes the list and asks the hosting
 * OfflineDeleteActivity to update its titles. Tapping a group sets all of its children to one
 * state, and a group's own flag stays true while any of its children is flagged.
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
import com.telronix.android.modules.offline.OfflineDeleteActivity;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.views.AnimatedExpandableListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OfflinedeleteAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private List<Offline> list;
	private Context context;

	private DisplayImageOptions mOptions;

	private ViewHolder viewholder;
	private ChildViewHolder viewholderOnChild;
	/**
	 * Number of flagged children; it is moved only by the click handlers and setAllDelete and is
	 * never recounted from the flags.
	 */
	private int deletedNum = 0;
	/**
	 * Sum of items sizes over all groups (groups of 2 and 3 items give 5); it is set in the
	 * constructor and recounted on every notifyDataSetChanged.
	 */
	private int totalChild = 0;
	/**
	 * May be null; every call site checks it before notifying.
	 */
	private AllSelectListener allSelectListener;

	public OfflinedeleteAdapter(Context c, List<Offline> list) {
		this.list = list;
		this.context = c;
		mOptions = ImageLoaderUtils.createOptions(R.drawable.transparent_bg);
		for (Offline offline : list) {
			totalChild = totalChild + offline.items.size();
		}
	}

	public class ViewHolder {
		RelativeLayout layoutContianer;
		RelativeLayout iImageLayout;
		ImageView ivCover;
		ImageView ivdelete;
		ImageView ivCoverBack;
		ImageView ivArrow;
		ImageView ivArrowExpand;

		TextView tvTitle;
		TextView tvTotal;
	}

	public class ChildViewHolder {
		LinearLayout layoutContianerChild;
		ImageView ivCover;
		ImageView ivdelete;
		TextView tvTitle;
		TextView tvScenic;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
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
			viewholder.iImageLayout = (RelativeLayout) convertView.findViewById(R.id.item_image_layout);
			viewholder.ivdelete = (ImageView) convertView.findViewById(R.id.item_iv_cover_delete);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		Offline offline = list.get(groupPosition);
		if (offline != null) {
			viewholder.tvTitle.setText(offline.getScenic());
			viewholder.tvTotal.setText(offline.total + "个故事");
			int total = offline.total;
			// The front cover is set only when total is positive; the back cover is either loaded
			// from item 1 or cleared.
			if (total > 0) {
				ImageLoader.getInstance().displayImage(offline.items.get(0).cover.getX160(), viewholder.ivCover,
						mOptions);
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
			// Set on every bind so a recycled row never keeps another group's delete mark.
			if (offline.mdelete) {
				viewholder.ivdelete.setVisibility(View.VISIBLE);
			} else {
				viewholder.ivdelete.setVisibility(View.GONE);
			}
			// A new listener is attached on every bind, so a recycled row's tap acts on the
			// position it shows now.
			viewholder.iImageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The new state is the inverse of the group flag: a group with any flagged
					// child clears all children, and otherwise all children get selected.
					boolean isshow = list.get(groupPosition).mdelete == true ? false : true;
					// only children whose state actually changes affect the selected count
					int changed = 0;
					for (Voice voice : list.get(groupPosition).items) {
						if (voice.mdelete != isshow) {
							changed++;
						}
					}
					// Example: totalChild 5, deletedNum 2 from another group, and this group
					// unflagged with 3 unflagged children gives isshow true, changed 3 and
					// deletedNum 5, so the listener then receives true.
					if (isshow) {
						deletedNum = deletedNum + changed;
					} else {
						deletedNum = deletedNum - changed;
					}
					// The two tests are complementary, so a non-null listener gets exactly one
					// call per tap.
					if (deletedNum < totalChild && allSelectListener != null) {
						allSelectListener.onAllSelected(false);
					}
					if (deletedNum >= totalChild && allSelectListener != null) {
						allSelectListener.onAllSelected(true);
					}
					// Flags are written only after changed is counted; writing them first would
					// make every child equal isshow and the count 0.
					list.get(groupPosition).mdelete = isshow;
					for (int j = 0; j < list.get(groupPosition).items.size(); j++) {
						list.get(groupPosition).items.get(j).mdelete = isshow;
					}
					// Redraws the rows and recounts totalChild; SetNotifyData then refreshes the
					// host activity's titles.
					notifyDataSetChanged();
					SetNotifyData();
				}
			});
		}
		return convertView;
	}

	@Override
	public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewholderOnChild = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_voice, null);

			viewholderOnChild.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewholderOnChild.tvScenic = (TextView) convertView.findViewById(R.id.item_tv_scenic);
			viewholderOnChild.ivCover = (ImageView) convertView.findViewById(R.id.item_iv_cover);
			viewholderOnChild.layoutContianerChild = (LinearLayout) convertView
					.findViewById(R.id.item_container_child);
			viewholderOnChild.ivdelete = (ImageView) convertView.findViewById(R.id.item_iv_cover_delete);
			convertView.setTag(viewholderOnChild);
		} else {
			viewholderOnChild = (ChildViewHolder) convertView.getTag();
		}

		Offline offline = list.get(groupPosition);
		if (offline != null) {
			List<Voice> voices = offline.items;
			if (!voices.isEmpty()) {
				Voice voice = voices.get(childPosition);
				if (voice != null) {
					viewholderOnChild.tvTitle.setText(voice.getTitle());
					voice.showScenic(viewholderOnChild.tvScenic);
					ImageLoader.getInstance().displayImage(voice.cover.getX160(), viewholderOnChild.ivCover, mOptions);
					// The delete mark follows this child's own flag and is reset on each bind for
					// recycled rows.
					if (list.get(groupPosition).items.get(childPosition).mdelete) {
						viewholderOnChild.ivdelete.setVisibility(View.VISIBLE);
					} else {
						viewholderOnChild.ivdelete.setVisibility(View.GONE);
					}
					// Rebound on every bind with the current positions, like the group listener.
					viewholderOnChild.layoutContianerChild.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							list.get(groupPosition).items.get(childPosition).mdelete = list.get(groupPosition).items
									.get(childPosition).mdelete ? false : true;
							// issofar becomes true if any child is flagged after the toggle and is
							// then stored as the group flag. Example: in a group of 2 with one
							// flagged child, unflagging that child leaves none flagged, so the
							// group turns false.
							boolean issofar = false;
							for (Voice voice : list.get(groupPosition).items) {
								if (voice.mdelete) {
									issofar = true;
									break;
								}
							}
							// The counter moves by one in the direction of the child's new flag.
							if (list.get(groupPosition).items.get(childPosition).mdelete) {
								deletedNum = deletedNum + 1;
							} else {
								deletedNum = deletedNum - 1;
							}
							if (deletedNum < totalChild && allSelectListener != null) {
								allSelectListener.onAllSelected(false);
							}
							if (deletedNum >= totalChild && allSelectListener != null) {
								allSelectListener.onAllSelected(true);
							}
							list.get(groupPosition).mdelete = issofar;
							notifyDataSetChanged();
							SetNotifyData();
						}
					});
				}
			}
		}
		return convertView;
	}

	/**
	 * Casts the context to OfflineDeleteActivity, so the adapter must be built with that activity
	 * as its context, or this throws ClassCastException.
	 */
	public void SetNotifyData() {
		((OfflineDeleteActivity) context).settitles();
	}

	public void setAllSelectListener(AllSelectListener allSelectListener) {
		this.allSelectListener = allSelectListener;
	}

	/**
	 * 是否全选状态
	 */
	public void setAllDelete(boolean delete) {
		// Changes only the counter: item flags, the listener and the views are left untouched, so
		// the flags must be set separately for the counter to match them.
		if (delete) {
			deletedNum = totalChild;
		} else {
			deletedNum = 0;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// The recount runs after the base notification on each call, so totalChild follows items
		// added to or removed from the list; deletedNum is not changed here.
		super.notifyDataSetChanged();
		totalChild = 0;
		for (Offline offline : list) {
			totalChild = totalChild + offline.items.size();
		}
	}

	/**
	 * Receives true once deletedNum has reached totalChild, and false otherwise.
	 */
	public interface AllSelectListener {
		public void onAllSelected(boolean isAll);
	}
}
