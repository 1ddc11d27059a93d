/*
 * Hosts the profile-editing form in a ModifyInfoFragment under the set_modify_info title; the left
 * title button has its own listener and the back key closes the screen through Navigator.close.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.ModifyInfoFragment;
import com.telronix.android.util.Navigator;

/**
 * 
 * @描述: 修改个人资料
 */
public class ModifyInfo extends BaseActivity {
	private ModifyInfoFragment modifyInfoFragment;

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.set_modify_info);

		modifyInfoFragment = new ModifyInfoFragment();
		setContentFragment(modifyInfoFragment);

		getLeftButton().setOnClickListener(new ModifyInfoBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		Navigator.close(this);
	}
}
