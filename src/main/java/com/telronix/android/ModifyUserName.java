/*
 * Hosts the username form in a ModifyUserNameFragment with a Save text button; input events go to
 * ModifyUserNameInputListener.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.ModifyUserNameFragment;

/**
 * 
 * @描述: 修改用户名
 */
public class ModifyUserName extends BaseActivity {
	ModifyUserNameFragment userNameFragment;

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.set_modify_username);
		setRightText(R.string.str_save);
		userNameFragment = new ModifyUserNameFragment();
		setContentFragment(userNameFragment);

		// Unlike ModifyPassword, Save is not disabled here, so it can be clicked before any input.
		getRightTextButton().setOnClickListener(new ModifyUserNameSaveClickListener(this));

		// listen
		userNameFragment
				.setOnUserNameInputListener(new ModifyUserNameInputListener(this));
	}
}
