/*
 * Lists offline sayings in an OfflineSayingFragment and adds a hidden bottom panel with Select all
 * and Delete for edit mode. The Edit text button starts hidden; the panel, selection, item, edit
 * and left listeners, each bound to this activity, can reach its package-visible fields. onClick
 * handles only the two panel buttons: Select all flips allSelected, the fragment's checks and the
 * label together, and Delete removes the checked items, reloads the list, leaves edit mode and
 * toggles the panel.
 */
package com.telronix.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.OfflineSayingFragment;
import com.telronix.android.type.MenuPosition;

/**
 * 
 * @描述: 离线发言
 */
public class OfflineSaying extends BaseActivity implements
		OnClickListener {

	/* UI */
	private RelativeLayout selectAllLayout;
	/**
	 * Package-visible because it starts disabled here and is never enabled in this class.
	 */
	RelativeLayout deleteLayout;
	private TextView selectAllText;

	// fragments
	OfflineSayingFragment offlineFragment;

	/**
	 * Kept in step with the label text by setAllSelected and the Select all branch of onClick.
	 */
	private boolean allSelected = false;

	boolean deleteMode = false;

	boolean editable = true;

	// ---------------------------------------------------------------------------

	private void bindEvents() {
		setPanelListener(new OfflinePanelListener(this));

		offlineFragment.setOnSelectionChangeListener(new OfflineSelectionListener(this));

		offlineFragment
				.setOnItemClickListener(new OfflineItemClickListener(this));

		getRightTextButton().setOnClickListener(new OfflineEditClickListener(this));
		getLeftButton().setOnClickListener(new OfflineLeftClickListener(this));
	}

	// ---------------------------------------------------------------------------

	/**
	 * 
	 * @描述: 创建删除界面
	 * @返回：View
	 */
	private View createDeleteView() {
		View deleteView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.layout_delete, null);

		selectAllLayout = (RelativeLayout) deleteView
				.findViewById(R.id.layout_select_all);
		deleteLayout = (RelativeLayout) deleteView
				.findViewById(R.id.layout_delete);
		selectAllText = (TextView) deleteView.findViewById(R.id.tv_select_all);

		selectAllLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

		// Delete starts disabled with the gray background.
		deleteLayout.setEnabled(false);
		deleteLayout.setBackgroundResource(R.drawable.rectangle_gray_n_bg);

		return deleteView;
	}

	// ---------------------------------------------------------------------------
	// ---------------------------------------------------------------------------

	public void setAllSelected(boolean b) {
		if (b) {
			allSelected = true;
			selectAllText.setText(R.string.str_select_all_cancle);
		} else {
			allSelected = false;
			selectAllText.setText(R.string.str_select_all);
		}
	}

	// ---------------------------------------------------------------------------
	// ---------------------------------------------------------------------------

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.offline_saying_title);
		// nav button
		setLeftIcon(R.drawable.btn_nav_menu);

		// The delete panel is added at the bottom but hidden until togglePanel is called.
		addPanelWithVisibility(createDeleteView(), MenuPosition.BOTTOM, false);

		// titlebar
		setRightText(R.string.str_edit);
		// Edit is set up but hidden at first.
		getRightTextButton().setVisibility(View.GONE);

		offlineFragment = new OfflineSayingFragment();
		setContentFragment(offlineFragment);

		bindEvents();
	}

	// ---------------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_select_all:
			// The flag, the fragment's checks and the label change together; e.g. from false, one
			// click checks every item and shows the cancel text.
			if (allSelected) {
				allSelected = false;
				offlineFragment.setAllChecked(false);
				selectAllText.setText(R.string.str_select_all);
			} else {
				allSelected = true;
				offlineFragment.setAllChecked(true);
				selectAllText.setText(R.string.str_select_all_cancle);
			}
			break;
		case R.id.layout_delete:
			// The flags and label are reset first, then the checked items are deleted before
			// reloadList so that the list no longer shows them.
			deleteMode = false;
			allSelected = false;

			selectAllText.setText(R.string.str_select_all);

			setRightText(R.string.str_edit);

			offlineFragment.deleteSelected();
			offlineFragment.reloadList();
			offlineFragment.setEditMode(false);

			// The panel is toggled after edit mode ends, so the bottom panel goes away with the
			// checkboxes.
			togglePanel();
			break;

		}
	}
}
