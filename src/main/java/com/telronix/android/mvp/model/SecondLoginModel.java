/*
 * Logs a user in with account name and password and shows a reused loading dialog while the
 * request runs. On success it stores the auth, initialises OfflineManager, shows a toast and calls
 * exitAppByTag("login"). Failures are counted so the SecondLoginUi can offer a forgotten-password
 * option after three. The Context must be an Activity, and a BaseActivity for the success path,
 * because it is cast to both.
 */
package com.telronix.android.mvp.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Auth;
import com.telronix.android.mvp.ui.SecondLoginUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.ui.DialogUtils;
import com.beldania.common.utils.CommonUtils;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

public class SecondLoginModel {

	/**
	 * Created on the first call that passes validation, reused by later attempts and dismissed in
	 * onFinish.
	 */
	private Dialog loadingDialog;
	/**
	 * Counts down from 3 in onFailure(String): the third failure reaches 0 and shows the option;
	 * further failures go negative and never match again unless setloginFailureCount resets it.
	 */
	private int loginFailureCount = 3;// 登录失败次数，当登录失败三次之后，显示忘记密码读项

	/**
	 * 登录
	 * 
	 * @param mContext
	 *            环境
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 */
	public void login(final Context mContext,final SecondLoginUi secondLoginUi,
			String userName, String password) {
		// The keyboard is hidden before validation, so it closes even when empty input returns
		// early.
		CommonUtils.hideSoftKeyborad((Activity) mContext);

		if (StringUtils.isEmptyOrNull(userName)
				|| StringUtils.isEmptyOrNull(password)) {
			// Empty input sends nothing and shows no dialog or message.
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = DialogUtils
					.showLoadingDialogNoneBg(mContext);
		}
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("authorize", userName);
		params.put("password", password);
		String url = ApiBuilderNew.getApiLogin();
		Log.v("=====login"," 鱼说账号登录");
		FHttpClient.put(mContext, url, params, new JsonResponseHandler<Auth>(
				Auth.class) {

			@Override
			public void onSuccess(Auth result) {
				if (result != null) {
					LoginManager.setAuth(mContext, result);
					OfflineManager.getInstance().init(mContext);

					ToastUtils.show(mContext,
							R.string.user_login_success);

					if (Constants.loginWithPlay) {
						PlayUtils.delayPlay(mContext);
					}
					((BaseActivity)mContext).exitAppByTag("login");
				}
			}

			@Override
			public void onFailure(String msg) {
				loginFailureCount--;
				if (loginFailureCount == 0) {

                    secondLoginUi.showForgetPassword();
				}
			}
			@Override
			public void onFailure(int statusCode, String msg) {
				// Only a 400 status shows the server message as a toast, before the parent
				// handling runs.
				if (statusCode == 400)
					ToastUtils.show(mContext, msg);
				super.onFailure(statusCode, msg);
			}

			@Override
			public void onFinish() {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

			}
		});

	}

	public void setloginFailureCount(int count) {
		this.loginFailureCount = count;
	}
}
