/*
 * Screen that sets the about title and shows an AboutFragment as its content after the base setup.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.AboutFragment;

public class About extends BaseActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setTitleRes(R.string.about_title);
		setContentFragment(new AboutFragment());
	}
}
