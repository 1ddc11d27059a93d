/*
 * Hosts the password-change form in a ModifyPasswordFragment with a Save text button in the title
 * bar. Save starts disabled, and input from the fragment is passed to ModifyPasswordInputListener.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.ModifyPasswordFragment;

/**
 * 
 * @描述: 修改密码
 */
public class ModifyPassword extends BaseActivity {
	ModifyPasswordFragment passwordFragment;

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.set_modify_password);
		setRightText(R.string.str_save);
		passwordFragment = new ModifyPasswordFragment();
		setContentFragment(passwordFragment);

		// Save clicks go to ModifyPasswordSaveClickListener, bound to this activity.
		getRightTextButton().setOnClickListener(new ModifyPasswordSaveClickListener(this));
		setRightTextEnabled(false);

		// listen
		passwordFragment
				.setOnPasswordInputListener(new ModifyPasswordInputListener(this));
	}
}
