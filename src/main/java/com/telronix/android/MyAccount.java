/*
 * Shows the account details screen, a MyAccountFragment, as a drawer tab or as a pushed screen
 * depending on AppState.showBackButton.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.MyAccountFragment;
import com.telronix.android.util.AppState;

/**
 * 
 * @描述: 我的账户：包括用户名和密码等资料
 */
public class MyAccount extends BaseActivity {
	private MyAccountFragment accountFragment;

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.my_account_title);

		// nav button
		setLeftIcon(R.drawable.btn_nav_menu);

		// main content
		accountFragment = new MyAccountFragment();
		setContentFragment(accountFragment);

		// Index.switchTab clears this flag, so as a drawer tab the menu icon is shown; the back
		// icon appears only when the flag is set before launch.
		if (AppState.showBackButton) {
			setLeftIcon(R.drawable.btn_nav_back);
		} else {
			setLeftIcon(R.drawable.btn_nav_menu);
		}

		getLeftButton().setOnClickListener(new MyAccountLeftClickListener(this));
	}
}
