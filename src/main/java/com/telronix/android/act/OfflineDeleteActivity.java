/*
 * Lets the user mark offline groups and items and delete them. offlineList is the same list
 * OfflineDeleteAdapter shows, and the mdelete flags on each Offline and on its items hold the
 * selection. Select-all flips every flag at once, and initPresenter recounts the flags into the
 * title. The clear button asks for confirmation; reloadOfflineList then passes the list to
 * OfflineManager.deleteSelected and reloads from getOfflineList, after which the count and the
 * empty state are refreshed.
 */
package com.telronix.android.act;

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
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.adapter.offline.OfflineDeleteAdapter;
import com.telronix.android.entity.Offline;
import com.telronix.android.util.dialog.ConfirmDialogs;
import com.telronix.android.util.offline.OfflineManager;
import com.telronix.android.views.AnimatedExpandableListView;
import com.telronix.android.views.dialogs.common.listener.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate sets context before attachPresenter, because the adapter is built with it.
 */
public class OfflineDeleteActivity extends BaseActivity {

	private Context context;
	AnimatedExpandableListView listView;
	private TextView titleText;
	private ImageView headerImage;
	private LinearLayout emptyLayout;
	OfflineDeleteAdapter adapter;

	@InjectView(R.id.offline_delete_select_all)
	LinearLayout selectAll;
	@InjectView(R.id.offline_delete_clear)
	Button clearBut;
	@InjectView(R.id.offline_delete_all)
	ImageView allImage;

	private final String selectedCountFormat = "已选择%d个";

	List<com.telronix.android.entity.Offline> offlineList = new ArrayList<Offline>();
	/**
	 * Flipped on each select-all click and applied to every group and item.
	 */
	boolean allSelected = false;

	private void attachPresenter() {

		titleText = (TextView) findViewById(R.id.loading_empty_text);
		headerImage = (ImageView) findViewById(R.id.loading_empty_image);
		titleText.setText(R.string.toast_offline_empty);
		headerImage.setBackgroundResource(R.drawable.ic_empty);
		emptyLayout = (LinearLayout) findViewById(R.id.loading_layout_empty);

		listView = (AnimatedExpandableListView) findViewById(R.id.index_expandable_listview);
		listView.setDividerHeight(0);
		adapter = new OfflineDeleteAdapter(this.context, this.offlineList);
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

		loadOfflineList();
	}

	private void registerExitReceiver() {

		if (offlineList.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		invalidateOptionsMenu();
	}

	/**
	 * Deletion comes first so that the reload reads the state after deletion.
	 */
	final void reloadOfflineList() {
		OfflineManager.getInstance().deleteSelected(context, offlineList);
		List<Offline> list = OfflineManager.getInstance().getOfflineList();
		offlineList.clear();
		offlineList.addAll(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A null result from getOfflineList leaves the list and empty state as they were.
	 */
	public void loadOfflineList() {
		List<Offline> list = OfflineManager.getInstance().getOfflineList();
		if (list != null) {
			offlineList.clear();
			offlineList.addAll(list);
			adapter.notifyDataSetChanged();
			registerExitReceiver();
		}
	}

	/** Counts the selected groups and items and shows the count as the title. */
	public void initPresenter() {
		// Each group flag counts apart from its items. Example: group A is marked and 2 of its 3
		// items are marked, group B is unmarked with 1 item marked, so num = 1+2+1 = 4.
		int num = 0;

		for (int i = 0; i < offlineList.size(); i++) {
			if (offlineList.get(i).mdelete) {
				num++;
			}
			for (int j = 0; j < offlineList.get(i).items.size(); j++) {
				if (offlineList.get(i).items.get(j).mdelete) {
					num++;
				}
			}
		}

		setTitle(String.format(selectedCountFormat, num));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_delete);
		// Must run before selectAll and clearBut get their listeners.
		ButterKnife.inject(this);
		this.context = this;
		attachPresenter();

		selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first click marks everything and the second clears everything. The title and
				// list are then refreshed.
				allSelected = !allSelected;
				for (Offline offline : offlineList) {
					offline.mdelete = allSelected;
					for (int j = 0; j < offline.items.size(); j++) {
						offline.items.get(j).mdelete = allSelected;
					}
				}
				initPresenter();
				adapter.notifyDataSetChanged();
			}
		});

		clearBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				OnConfirmListener listener = new OnConfirmListener() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onConfirm() {
						// Runs in order: delete and reload, recount the title, then update the
						// empty state and menu.
						reloadOfflineList();
						initPresenter();
						registerExitReceiver();
					}
				};

				ConfirmDialogs.showConfirmDialog(OfflineDeleteActivity.this, "确定要删除已选中内容吗？", OfflineDeleteActivity.this
						.getString(R.string.cancel),
						OfflineDeleteActivity.this.getString(R.string.ensure),
						listener);
			}
		});

		// The title starts with a count of 0 before anything is selected.
		int num = 0;
		final String selectedCountFormat = "已选择%d个";
		String.format(selectedCountFormat, num);
		setTitle(String.format(selectedCountFormat, num));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
