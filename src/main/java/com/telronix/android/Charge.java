/*
 * Screen that sets the charge title and shows a ChargeFragment kept in the chargeFragment field.
 */
package com.telronix.android;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.ChargeFragment;

public class Charge extends BaseActivity {

	private ChargeFragment chargeFragment;

	@Override
	protected void initViews() {
		super.initViews();
		chargeFragment = new ChargeFragment();
		setTitleRes(R.string.charge_title);
		setContentFragment(chargeFragment);
	}
}
