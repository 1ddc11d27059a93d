package com.telronix.android.act;

import android.text.TextUtils;

import com.telronix.android.entity.User;
import com.telronix.android.enums.LoginType;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.beldania.common.utils.ToastUtils;

/**
 * The answer of a bind or unbind: the user as the server now holds it becomes the signed-in user
 * (so the profile shows the bound platforms), and the platform's button shows its new state. A
 * refusal shows the server's message.
 */
class BindResponseHandler extends JsonResponseHandler<User> {

	private final BoundAccountActivity activity;
	private final LoginType type;
	private final boolean isBound;

	BindResponseHandler(BoundAccountActivity activity, Class<User> classOf, LoginType type, boolean isBound) {
		super(classOf);
		this.activity = activity;
		this.type = type;
		this.isBound = isBound;
	}

	@Override
	public void onSuccess(User result) {
		if (result != null) {
			activity.user = result;
			LoginManager.setUser(activity, result);
		}
		activity.updateBindState(type, isBound);
	}

	@Override
	public void onFailure(String message) {
		super.onFailure(message);
		if (!TextUtils.isEmpty(message)) {
			ToastUtils.show(activity, message);
		}
	}
}
