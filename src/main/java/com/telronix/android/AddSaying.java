/*
 * Editor screen for adding a new saying or editing the one held in AppState, with an
 * AddSayingFragment holding the form. initViews sets the global editing flag and registers a
 * receiver for the play-service action. It also wires the menu, submit and back controls to
 * listener objects bound to this activity. Submitting either uploads at once or first shows a
 * warning with choices. Leaving goes through handleBack, which asks for confirmation when there is
 * unsaved input and otherwise calls exitEditor to reset the fragment, clear the flag and navigate
 * back.
 */
package com.telronix.android;

import android.content.IntentFilter;
import android.view.View;

import com.b.a.b.d;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.utils.AppConfig;
import com.telronix.android.utils.AppState;
import com.telronix.android.utils.Navigator;
import com.telronix.android.types.MapType;
import com.telronix.android.fragment.AddSayingFragment;

public class AddSaying extends BaseActivity implements View.OnClickListener {

	AddSayingFragment sayingFragment;

	public PlayServiceReceiver initReceiver;

	/**
	 * Passes the items, an empty title and an ItemsDialogListener bound to this activity to d.a;
	 * handleBack uses it for its confirmation choices.
	 */
	public void showItemsDialog(String[] items) {
		d.a(this, "", items, new ItemsDialogListener(this));
	}

	@Override
	protected void initViews() {

		super.initViews();
		// Global flag that stays true until exitEditor sets it back to false.
		AppState.editing = true;
		// The receiver registered here is unregistered in onDestroy.
		registerPlayReceiver();
		setMenuButtonVisibility(0);
		// No saying in AppState means a new one is being added; otherwise the stored one is being
		// edited.
		if (AppState.current().saying() == null) {
			setTitleRes(R.string.add_saying_title);
		} else {
			setTitleRes(R.string.add_saying_edit_title);
		}
		setRightText(R.string.str_submit);
		// Submit starts disabled.
		setRightTextEnabled(false);

		sayingFragment = new AddSayingFragment();

		setContentFragment(sayingFragment);

		sayingFragment.setListener(new SayingListener(this));

		getMenuButton().setOnClickListener(new MenuClickListener(this));
		getRightTextButton().setOnClickListener(new ActionClickListener(this));
		sayingFragment.setListener(new EditListener(this));
		setBackListener(new BackListener(this));
	}

	/**
	 * Uploads right away when com.b.a.b.t.b returns true for the application context; otherwise
	 * showUploadWarning presents the submit choices first.
	 */
	public void submit() {

		if (com.b.a.b.t.b(getApplicationContext())) {
			sayingFragment.upload();
		} else {
			showUploadWarning();
		}
	}

	public void showUploadWarning() {
		d.a(this, getString(R.string.dialog_upload_2g3g_msg),
				getResources().getStringArray(R.array.add_saying_submit_items),
				new UploadWarningListener(this));
	}

	/**
	 * In edit mode it exits directly only when no image, voice or tag is attached and hasChanges
	 * reports nothing; in add mode it asks only when a title or content was typed. For example, a
	 * new saying with just a recorded voice and empty title and content exits with no prompt,
	 * while the same state in edit mode brings up the cancel-edit choices.
	 */
	public void handleBack() {

		if (sayingFragment.editMode) {
			if (!sayingFragment.hasImage && !sayingFragment.hasVoice
					&& !sayingFragment.hasTag && !sayingFragment.hasChanges()) {
				exitEditor();
			} else {
				showItemsDialog(getResources().getStringArray(
						R.array.add_saying_cancle_edit_items));
			}
		} else {
			if (sayingFragment.hasTitle || sayingFragment.hasContent) {
				showItemsDialog(getResources().getStringArray(
						R.array.add_saying_cancle_items));
			} else {
				exitEditor();
			}
		}
	}

	public void exitEditor() {

		// The null check lets exitEditor run even before initViews has created the fragment.
		if (sayingFragment != null)
			sayingFragment.reset();
		AppState.editing = false;
		Navigator.goBack(this);
	}

	/**
	 * The receiver is kept in a field so onDestroy can unregister the same instance.
	 */
	public void registerPlayReceiver() {
		initReceiver = new PlayServiceReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telronix.android.action.PLAYSERVICE");
		registerReceiver(initReceiver, filter);
	}

	@Override
	public void onBackPressed() {
		// Back goes through handleBack instead of finishing directly, so unsaved input leads to a
		// confirmation.
		handleBack();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because registerPlayReceiver is only called from initViews.
		if (initReceiver != null) {
			unregisterReceiver(initReceiver);
		}
	}

	/**
	 * On each focus gain, editing an existing saying on the Google map turns locating off and
	 * applies AppState.latitude and longitude if the saying has a location and latitude is above
	 * zero. A new saying turns locating on. Editing with another map type leaves the fragment
	 * untouched.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (hasFocus) {
			if (AppState.current().saying() != null) {
				if (AppConfig.mapType == MapType.GOOGLE_MAP) {
					sayingFragment.setLocateEnabled(false);
					if (AppState.current().saying().getLocation() != null
							&& AppState.latitude > 0) {
						sayingFragment.setLocation(AppState.latitude,
								AppState.longitude);
					}
				}
			} else {
				sayingFragment.setLocateEnabled(true);
			}
		}
	}
}
