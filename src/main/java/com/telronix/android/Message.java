/*
 * Shows the message list as a MessageFragment inside the base screen; the left title button goes
 * to MessageBackClickListener, and the back key closes the screen through Navigator.close.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.MessageFragment;
import com.telronix.android.util.Navigator;

/**
 * 
 * @描述: 消息页面
 */
public class Message extends BaseActivity {
	private MessageFragment messageFragment;

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.message_title);

		messageFragment = new MessageFragment();
		setContentFragment(messageFragment);


		getLeftButton().setOnClickListener(new MessageBackClickListener(this));
	}

	@Override
	public void onBackPressed() {
		Navigator.close(this);
	}
}
