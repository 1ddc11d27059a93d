/*
 * Shows TransferFragment under the transfer title, using only BaseActivity setup.
 */
package com.telronix.android;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.i.TransferFragment;

public class Transfer extends BaseActivity {
	
	private TransferFragment content;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		setActionTitle(R.string.transfer_title);
		content = new TransferFragment();
		setContentFragment(content);
	}
}
