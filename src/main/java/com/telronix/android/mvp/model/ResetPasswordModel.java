/*
 * Sends a password-reset request for an email address and turns the server's coded reply into a
 * success or failure call on the given ResetPasswordUi.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.mvp.ui.ResetPasswordUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.GsonHelper;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.loopj.android.http.RequestParams;

public class ResetPasswordModel {

	public void resetPassword(final Context context, final String email,
							  final ResetPasswordUi ui) {
		RequestParams params = new RequestParams();
		params.put("email", email);

		String api = ApiBuilderNew.getApiResetPassword();
		Log.v("=====resetPassword","通过邮箱设置密码");
		FHttpClient.post(context, api, params, new BaseResponseHandler() {

			@Override
			public void onSuccess(String result) {

				if (result!=null){
					// The status sits inside a nested "result" object, so code and message are
					// read from that inner JSON rather than from the top level.
					String codes=GsonHelper.getResult(result,"result");
					String code= GsonHelper.getResult(codes,"code");
					String message=GsonHelper.getResult(codes,"message");
					// Only "200" and "400" reach the UI; any other code, a missing code or a null
					// body gets no callback.
					if (code != null && code.equals("200"))
						ui.resetSuccess();
					else if (code != null && code.equals("400"))
						ui.resetFailure(message);
				}

			}
		});

	}



}
