/*
 * Lets the user pick downloaded items to delete from an expandable list. The mall flag and the
 * mdelete marks on each Offline group and item hold the selection. The select-all row sets every
 * mark to match mall, and the adapter reports back through AllSelectListener when its own changes
 * leave all or none selected. The title shows the count of marked items, and the clear button
 * passes the list to OfflineManager and closes the screen.
 */
package com.telronix.android.modules.offline;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.Offline;
import com.telronix.android.modules.offline.adapter.OfflinedeleteAdapter;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载的离线语音删除
 */
public class OfflineDeleteActivity extends BaseActivity {
	/**
	 * Title format; %d receives the count from settitles.
	 */
	private final String select="已选择%d个";
	@InjectView(R.id.select_all)
	LinearLayout selectAll;
	@InjectView(R.id.clear_but)
	Button clearBut;
	@InjectView(R.id.all_image)
	ImageView allImage;
	private Context mContext;
	private static final int ACTION_DELETE = 0;
	private List<Offline> data = new ArrayList<>();
	private AnimatedExpandableListView listView;
	private OfflinedeleteAdapter adapter;
	private OfflineUiCallback mCallback;
	private TextView tvEmpty;
	private ImageView ivEmpty;
	private LinearLayout layoutEmpty;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_dele);
		ButterKnife.inject(this);
		mContext = this;
		initViews();
		selectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mall) {
					mall = false;
					allImage.setBackgroundResource(R.drawable.ic_smart_offline_checkbox_n);
				} else {
					mall = true;
					allImage.setBackgroundResource(R.drawable.ic_smart_offline_checkout_s);
				}
				for (int i = 0; i < data.size(); i++) {
					data.get(i).mdelete = mall;
					for (int j = 0; j < data.get(i).items.size(); j++) {
						data.get(i).items.get(j).mdelete = mall;
					}
				}
				adapter.setAllDelete(mall);
				adapter.notifyDataSetChanged();
				settitles();
			}
		});
		// mall starts false, so this first click flips it to true and marks every loaded item.
		// initViews has already loaded data, so the screen opens with everything selected.
		selectAll.performClick();
		clearBut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty list deletes nothing and keeps the screen open.
				if (data != null) {
					if (!data.isEmpty()) {
						Deletedata();
						finish();
					}
				}
			}
		});
		settitles();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Whether every item is selected, kept in step with the checkbox image.
	 */
	private boolean mall = false;

	private void initViews() {
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		ivEmpty = (ImageView) findViewById(R.id.iv_empty);
		tvEmpty.setText(R.string.empty_offfline);
		ivEmpty.setBackgroundResource(R.drawable.empty_offline);
		layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);

		listView = (AnimatedExpandableListView) findViewById(R.id.listview_offline);
		listView.setDividerHeight(0);
		adapter = new OfflinedeleteAdapter(mContext, data);
		adapter.setAllSelectListener(new OfflinedeleteAdapter.AllSelectListener() {
			
			@Override
			public void onAllSelected(boolean isAlSelected) {
				mall=isAlSelected;
				if (mall)
					allImage.setBackgroundResource(R.drawable.ic_smart_offline_checkout_s);
				else
					allImage.setBackgroundResource(R.drawable.ic_smart_offline_checkbox_n);
			}
		});
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (listView.isGroupExpanded(groupPosition)) {
					listView.collapseGroupWithAnimation(groupPosition);
				} else {
					listView.expandGroupWithAnimation(groupPosition);
				}
				return true;
			}
		});
		// Data is loaded after the adapter is set, so the later select-all click sees the items.
		getOfflines();

	}

	public void getOfflines() {
		List<Offline> list = OfflineManager.getInstance().getAll();
		// A null result leaves the list and empty view as they were.
		if (list != null) {
			data.clear();
			data.addAll(list);
			adapter.notifyDataSetChanged();
			checkEmpty();
		}

	}

	private void checkEmpty() {
		// This only shows the empty view and never hides it.
		if (data.isEmpty()) {
			layoutEmpty.setVisibility(View.VISIBLE);
		}
		invalidateOptionsMenu();
	}

	private void Deletedata() {
		// The whole list, marks included, goes to OfflineManager. The list is then refilled from
		// getAll so it matches what remains.
		OfflineManager.getInstance().delete(mContext, data);
		List<Offline> list = OfflineManager.getInstance().getAll();
		data.clear();
		data.addAll(list);
		adapter.notifyDataSetChanged();
	}
	public void settitles(){
		int num = 0;
		// Counts only child items, not groups: two groups of 3 and 2 items, all marked, give 5.
		for (int i = 0; i < data.size(); i++) {
			for (int j = 0; j < data.get(i).items.size(); j++) {
				if (data.get(i).items.get(j).mdelete) {
					num++;
				}
			}
		}
		setTitle(String.format(select, num));
	}
	
}
