/*
 * Hosts a PersonalFragment inside the base screen and changes the title bar's visibility; no
 * buttons or listeners are bound here.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.PersonalFragment;

/**
 * 
 * @描述: 个人简介界面
 */
public class Personal extends BaseActivity {

	@Override
	protected void initViews() {
		super.initViews();

		// titlebar
		setTitleBarVisibility(8);

		PersonalFragment personalFragment = new PersonalFragment();
		setContentFragment(personalFragment);
	}
}
