/*
 * Static helpers for two API calls made through FHttpClient: refreshing the logged-in user's
 * profile and posting a voice report. getLoginUser does nothing when no user is logged in. On a
 * non-null reply, it stores the user through LoginManager before passing it to the caller's
 * handler. postReport sends the report text with the voice id and title, adds the user id and name
 * when logged in, and shows a toast on success.
 */
package com.telronix.android.common.async;

import android.content.Context;

import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

public class RequestUtils {

	/**
	 * 获取登陆用户信息
	 * 
	 * @param context
	 * @param jsonResponseHandler
	 */
	public static void getLoginUser(final Context context, final JsonResponseHandler<User> jsonResponseHandler) {
		if (LoginManager.isLogin() && LoginManager.getUser() != null) {
			String url = ApiBuilderNew.getApiUser(LoginManager.getUser().get_id());
			FHttpClient.get(url, null, new JsonResponseHandler<User>(User.class) {

				@Override
				public void onSuccess(User result) {
					// A null user is ignored, so the caller's handler is not called in that case.
					if (result != null) {
						LoginManager.setUser(context, result);
						jsonResponseHandler.onSuccess(result);
					}
				}
			});
		}
	}
	
	public static void postReport(final Context context , Voice voice , String content) {
		String url = ApiBuilderNew.getApiRepoert();
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("voice_id", voice.getId());
		params.put("voice_title", voice.getTitle());
		// Reports sent while logged out carry neither user_id nor user_name.
		if (LoginManager.isLogin()) {
			if (LoginManager.getUser() != null) {
				params.put("user_id", LoginManager.getUser().get_id());
			}
			if (LoginManager.getUser() != null) {
				params.put("user_name", LoginManager.getUser().getUsername());
			}
		}
		FHttpClient.post(context, url, params, new BaseResponseHandler() {
			@Override
			public void onSuccess(String result) {
				ToastUtils.show(context, R.string.report_success);
			}
		});
	}

}
