/*
 * Shows UserRegFragment under the registration title, using only BaseActivity setup.
 */
package com.telronix.android;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.i.UserRegFragment;

public class UserReg extends BaseActivity {
	
	private UserRegFragment content;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		setActionTitle(R.string.user_reg_title);
		content = new UserRegFragment();
		setContentFragment(content);
	}
}
