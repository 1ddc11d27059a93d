package com.telronix.android.act;

import com.telronix.android.enums.LoginType;
import com.telronix.android.modules.thridlogin.FsAuthListener;

/**
 * The platform's sign-in succeeded: its account (open id, and union id for WeChat) is bound to
 * the signed-in user.
 */
class AuthCallback implements FsAuthListener {

	private final BoundAccountActivity activity;

	AuthCallback(BoundAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void authSuccess(String openId, String unionId, String name, String iconUrl, LoginType loginType) {
		activity.sendBindRequest(openId, unionId, loginType, true);
	}
}
