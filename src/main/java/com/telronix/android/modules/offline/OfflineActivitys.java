/*
 * Shows downloaded items as an animated expandable list of Offline groups, each holding child
 * items, and lets the user play, delete or clear them. OfflinePresenter, created in setPresenter,
 * drives the screen through the OfflineUi methods. It hands back a callback through setUiCallback
 * and pushes lists into showOffline or showEmpty. Those methods replace the shared data list the
 * adapter reads, then update the empty view and the menu. User actions flow the other way, through
 * dialogs that call mCallback.clearAll or mCallback.delete.
 */
package com.telronix.android.modules.offline;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.Offline;
import com.telronix.android.modules.offline.adapter.OfflineWithAnimAdapter;
import com.telronix.android.mvp.presenter.OfflinePresenter;
import com.telronix.android.mvp.ui.OfflineUi;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.AnimatedExpandableListView;
import com.telronix.android.views.dialogs.base.FishDialog;

import java.util.ArrayList;
import java.util.List;

public class OfflineActivitys extends BaseActivity implements OfflineUi {
	private static final int ACTION_DELETE = 0;

	/**
	 * Shared with OfflineWithAnimAdapter and changed only in place, never reassigned, so the
	 * adapter keeps seeing the current items.
	 */
	private List<Offline> data = new ArrayList<>();
	private AnimatedExpandableListView listView;
	private OfflineWithAnimAdapter adapter;
	/**
	 * Null until the presenter calls setUiCallback; the dialog actions use it without a check.
	 */
	private OfflineUiCallback mCallback;
	private TextView tvEmpty;
	private ImageView ivEmpty;
	private LinearLayout layoutEmpty;
	private FishDialog deleteDialog;
	private FishDialog clearDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline);
		initViews();

		setTitle(R.string.title_activity_offline);
	}

	@Override
	public void setUiCallback(OfflineUiCallback offlineUiCallback) {
		mCallback = offlineUiCallback;
	}

	@Override
	public Presenter setPresenter() {
		return new OfflinePresenter(getApplicationContext(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, ACTION_DELETE, 1, "清空").setIcon(R.drawable.ic_action_delete)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides the clear action while there is nothing to clear. checkEmpty and showEmpty call
		// invalidateOptionsMenu so this runs again after each data change. findItem relies on
		// onCreateOptionsMenu having added the item.
		menu.findItem(ACTION_DELETE).setVisible(!data.isEmpty());
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ACTION_DELETE:
			clear();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		ivEmpty = (ImageView) findViewById(R.id.iv_empty);
		tvEmpty.setText(R.string.empty_offfline);
		ivEmpty.setBackgroundResource(R.drawable.empty_offline);
		layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);

		listView = (AnimatedExpandableListView) findViewById(R.id.listview_offline);
		listView.setDividerHeight(0);
		adapter = new OfflineWithAnimAdapter(
				getApplication(), data);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so the default expand is skipped in favour of
				// the animated one.
				if (listView.isGroupExpanded(groupPosition)) {
					listView.collapseGroupWithAnimation(groupPosition);
				} else {
					listView.expandGroupWithAnimation(groupPosition);
				}
				return true;
			}
		});

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The two positions index straight into data, in the same order the adapter shows.
				SkipUtils.skipToPlayer(getApplicationContext(),
						data.get(groupPosition).items.get(childPosition));
				return false;
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The flat position covers group and child rows alike, and unpacking it tells
				// which kind was pressed. A child passes its group and child indexes to the
				// two-argument delete; a group passes only its index.
				long packedPosition = listView.getExpandableListPosition(
						position);
				if (ExpandableListView.getPackedPositionType(
						packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					int groupPosition = ExpandableListView
							.getPackedPositionGroup(packedPosition);
					int childPosition = ExpandableListView
							.getPackedPositionChild(packedPosition);
					delete(groupPosition, childPosition);
				} else {
					delete(ExpandableListView.getPackedPositionGroup(packedPosition));
				}
				return true;
			}
		});
	}

	private void checkEmpty() {
		// Unlike showEmpty, this also hides the empty view when data has items.
		if (data.isEmpty()) {
			layoutEmpty.setVisibility(View.VISIBLE);
		} else {
			layoutEmpty.setVisibility(View.GONE);
		}

		invalidateOptionsMenu();
	}

	@Override
	public void showOffline(List<Offline> list) {
		data.clear();
		data.addAll(list);
		adapter.notifyDataSetChanged();
		checkEmpty();
	}

	@Override
	public void showEmpty() {
		data.clear();
		adapter.notifyDataSetChanged();
		layoutEmpty.setVisibility(View.VISIBLE);
		invalidateOptionsMenu();
	}

	private void clear() {
		clearDialog = new FishDialog(this, "确定要清空所有已离线内容?");
		clearDialog.setPositiveButton("清空", new FishDialog.OnPositiveClickListener() {
			@Override
			public void onClick() {
				// 清空已经离线的内容
				mCallback.clearAll();
			}
		});
		if (clearDialog != null) {
			clearDialog.show();
		}
	}

	private void delete(final int groupPosition) {
		// -1 marks that the whole group, not one child, is to be deleted.
		delete(groupPosition, -1);
	}

	private void delete(final int groupPosition, final int childPosition) {
		deleteDialog = new FishDialog(this);
		deleteDialog.setItems(new String[] { "删除" }, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (childPosition != -1) {
					// Deleting a group's last child collapses that group first, as a whole-group
					// delete does.
					if (data.get(groupPosition).items.size() == 1)
						listView.collapseGroup(groupPosition);
					mCallback.delete(groupPosition, childPosition);
				} else {
					listView.collapseGroup(groupPosition);
					mCallback.delete(groupPosition);
				}
			}
		});
		if (deleteDialog != null) {
			deleteDialog.show();
		}
	}
}
