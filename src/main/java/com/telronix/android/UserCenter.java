/*
 * Shows UserCenterFragment with the action bar hidden, using only BaseActivity setup.
 */
package com.telronix.android;

import android.view.View;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.i.UserCenterFragment;

public class UserCenter extends BaseActivity {
	
	private UserCenterFragment content;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		setActionBarVisibility(View.GONE);
		content = new UserCenterFragment();
		setContentFragment(content);
	}
}
