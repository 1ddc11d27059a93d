/*
 * Shows the footprint list in a MyFootFragment with a menu button on the left and a map button on
 * the right. Clicks on the fragment's items go to MyFootFragmentListener.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.MyFootFragment;

/**
 * 
 * @描述: 我的足迹
 */
public class MyFoot extends BaseActivity {
	private MyFootFragment footFragment;

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.my_foot_title);

		// nav button
		setLeftIcon(R.drawable.btn_nav_menu);

		footFragment = new MyFootFragment();
		setContentFragment(footFragment);

		// nav button
		setRightIcon(R.drawable.btn_nav_fp_map);

		// listen for the click event
		getLeftButton().setOnClickListener(new MyFootLeftClickListener(this));
		getRightButton().setOnClickListener(new MyFootRightClickListener(this));

		// The right map button starts disabled; nothing in this class enables it.
		setRightButtonEnabled(false);

		footFragment.setOnFootClickListener(new MyFootFragmentListener(this));
	}
}
