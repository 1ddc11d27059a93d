/*
 * Shows the user's own sayings in a MySayingFragment, with an add-voice button on the right and a
 * left button that is either the drawer menu or back. Both title buttons go to listener classes
 * bound to this activity.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.MySayingFragment;
import com.telronix.android.util.AppState;

/**
 * 
 * @描述: 我的发言
 */
public class MySaying extends BaseActivity {
	private MySayingFragment sayingFragment;

	private void bindListeners() {
		// nav listeners
		getRightButton().setOnClickListener(new MySayingRightClickListener(this));
		getLeftButton().setOnClickListener(new MySayingLeftClickListener(this));
	}

	// ---------------------------------------------------------------------------

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.my_saying_title);

		// nav icons
		setRightIcon(R.drawable.btn_nav_add_voice);
		setLeftIcon(R.drawable.btn_nav_menu);

		sayingFragment = new MySayingFragment();
		setContentFragment(sayingFragment);

		bindListeners();

		// The earlier menu icon is replaced when showBackButton is set; Index.switchTab clears the
		// flag, so the menu icon stays when opened as a tab.
		if (AppState.showBackButton) {
			setLeftIcon(R.drawable.btn_nav_back);
		} else {
			setLeftIcon(R.drawable.btn_nav_menu);
		}
	}
}
