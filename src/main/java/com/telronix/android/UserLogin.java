/*
 * Shows UserLoginFragment under the login title, with a register button on the right handled by
 * UserLoginRegisterClickListener.
 */
package com.telronix.android;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.i.UserLoginFragment;

public class UserLogin extends BaseActivity {
	
	private UserLoginFragment content;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		setActionTitle(R.string.user_login_title);
		setRightButtonText(R.string.user_btn_reg);
		content = new UserLoginFragment();
		setContentFragment(content);
		
		getRightButton().setOnClickListener(new UserLoginRegisterClickListener(this));
	}
}
