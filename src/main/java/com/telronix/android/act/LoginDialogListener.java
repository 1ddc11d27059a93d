package com.telronix.android.act;

import com.telronix.android.enums.LoginType;
import com.telronix.android.views.dialogs.base.FishDialog;

/**
 * The user confirmed the dialog of a bound platform: the binding is removed (an empty open id).
 */
class LoginDialogListener implements FishDialog.OnPositiveClickListener {

	private final BoundAccountActivity activity;
	private final LoginType type;

	LoginDialogListener(BoundAccountActivity activity, LoginType type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick() {
		activity.sendBindRequest("", "", type, false);
	}
}
