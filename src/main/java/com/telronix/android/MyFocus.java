/*
 * Shows the followed list in a MyFocusFragment as a drawer tab with the menu icon;
 * MyFocusLeftClickListener handles the left button.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.MyFocusFragment;

/**
 * 
 * @描述: 我的关注
 */
public class MyFocus extends BaseActivity {
	MyFocusFragment focusFragment;

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.my_focus_title);

		// main content
		focusFragment = new MyFocusFragment();
		setContentFragment(focusFragment);

		// nav button
		setLeftIcon(R.drawable.btn_nav_menu);

		getLeftButton().setOnClickListener(new MyFocusLeftClickListener(this));
	}
}
