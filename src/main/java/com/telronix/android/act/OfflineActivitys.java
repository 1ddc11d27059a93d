/*
 * Lists offline items grouped in an animated expandable list, acting as the view side of an MVP
 * pair. createPresenter builds an OfflinePresenter, setUiCallback stores the OfflineUiCallback,
 * and data arrives through showOffline or showEmpty. offlineList is the same list the
 * OfflineVoiceAdapter shows, so it is emptied and refilled in place and followed by
 * notifyDataSetChanged. User actions go back through the callback: a child tap plays an item not
 * marked for deletion, a long press offers a single delete option, and the clear menu item,
 * visible only while there is data, asks before clearing everything.
 */
package com.telronix.android.act;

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
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.adapter.OfflineVoiceAdapter;
import com.telronix.android.entity.Offline;
import com.telronix.android.mvp.presenter.OfflinePresenter;
import com.telronix.android.mvp.ui.OfflineUi;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;
import com.telronix.android.views.AnimatedExpandableListView;
import com.telronix.android.views.dialogs.common.ClearCacheDialog;
import com.telronix.android.views.dialogs.common.listener.OnDialogItemClickListener;
import com.beldania.android.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class OfflineActivitys extends BaseActivity implements OfflineUi{
	
	AnimatedExpandableListView listView;
	private TextView emptyText;
	private ImageView emptyImage;
	private LinearLayout emptyLayout;
	private OfflineVoiceAdapter adapter;
	/**
	 * This exact instance is handed to the adapter. Reassigning the field instead of refilling it
	 * would leave the adapter showing the old list.
	 */
	List<Offline> offlineList=new ArrayList<Offline>();
	/**
	 * Must be set before any click, delete or clear handler runs; each handler calls it without a
	 * null check.
	 */
	OfflineUiCallback uiCallback;
	private ClearCacheDialog clearDialog;
	
	/**
	 * Passes -1 as the child position to show that a whole group was long-pressed.
	 */
	private void showGroupDeleteDialog(final int groupPosition) {
		showDeleteDialog(groupPosition, -1);
	}

	private ClearCacheDialog deleteDialog;
	/**
	 * Builds a new dialog on each call, and only option index 0 does anything.
	 */
	private void showDeleteDialog(final int groupPosition, final int childPosition) {
		deleteDialog=new ClearCacheDialog(this);
		deleteDialog.setItems(new String[] { "删除" }, new OnDialogItemClickListener() {
			@Override
			public void onClick(int position) {
				switch (position) {
				case 0:
					// The child position goes first and the group position second.
					uiCallback.deleteOffline(childPosition, groupPosition);
					break;
				}
			}
		});
		
		if (deleteDialog!=null) {
			deleteDialog.showDialog();
		}
	}

	private void initPresenter() {
		emptyText=(TextView) findViewById(R.id.loading_empty_text);
		emptyImage=(ImageView) findViewById(R.id.loading_empty_image);
		emptyText.setText(R.string.toast_offline_empty);
		emptyImage.setBackgroundResource(R.drawable.ic_empty);
		emptyLayout=(LinearLayout) findViewById(R.id.loading_layout_empty);
		
		listView=(AnimatedExpandableListView) findViewById(R.id.index_expandable_listview);
		listView.setDividerHeight(0);
		adapter=new OfflineVoiceAdapter(getApplication(), offlineList);
		listView.setAdapter(adapter);
		
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true replaces the default expand and collapse with the animated
				// versions.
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
			public boolean onChildClick(ExpandableListView groupView, View childView, int groupPosition, int childPosition, long id) {
				// Items whose mdelete flag is set are not played.
				if(!offlineList.get(groupPosition).items.get(childPosition).mdelete){
					uiCallback.playOfflineVoice(offlineList.get(groupPosition).items.get(childPosition));
				}
				return true;
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Turns the flat list position into a packed position, then splits it into group,
				// child and type to choose the group dialog or the item dialog. Returning false
				// leaves the long press unconsumed.
				long pos = listView.getExpandableListPosition(position);
				int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
				int childPosition = ExpandableListView.getPackedPositionChild(pos);
				int itemType = ExpandableListView.getPackedPositionType(pos);
				
				if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
					showGroupDeleteDialog(groupPosition);
				} else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					showDeleteDialog(groupPosition, childPosition);
				}
				return false;
			}
		});
	}
	
	/**
	 * Shows the empty layout when the list is empty, then refreshes the menu so the clear item's
	 * visibility follows the list.
	 */
	private void attachPresenter() {
		if (offlineList.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		invalidateOptionsMenu();
	}

	/**
	 * Builds a confirmation dialog whose button at index 0 calls clearOfflineVoices.
	 */
	private void registerExitReceiver() {
		clearDialog=new ClearCacheDialog(this, "确定要清空所有已离线内容?");
		clearDialog.setButton("清空", new OnDialogItemClickListener() {
			@Override
			public void onClick(int position) {
				switch (position) {
				case 0:
					uiCallback.clearOfflineVoices();
					break;
				}
			}
		});
		if (clearDialog!=null) {
			clearDialog.showDialog();
		}
	}

	@Override
	public void setUiCallback(Object uiCallback) {
		// The cast throws if the object is not an OfflineUiCallback.
		setOfflineUiCallback((OfflineUiCallback) uiCallback);
	}
	
	public void setOfflineUiCallback(OfflineUiCallback callback) {
		this.uiCallback = callback;
	}
	
	@Override
	public Presenter createPresenter() {
		return new OfflinePresenter(this.getApplicationContext(), this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		initPresenter();
		setTitle(R.string.offline);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 0, 1, "清空")
		.setIcon(R.drawable.ic_menu_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides the clear item while the list is empty. It depends on showOffline and showEmpty
		// calling invalidateOptionsMenu.
		menu.findItem(0).setVisible(!offlineList.isEmpty());
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			registerExitReceiver();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void showOffline(List<Offline> offlines) {
		// Clears and refills the list in place because the adapter keeps this same list.
		offlineList.clear();
		offlineList.addAll(offlines);
		adapter.notifyDataSetChanged();
		attachPresenter();
	}

	@Override
	public void showEmpty() {
		offlineList.clear();
		adapter.notifyDataSetChanged();
		emptyLayout.setVisibility(View.VISIBLE);
		invalidateOptionsMenu();
	}
}
