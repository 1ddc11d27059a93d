/*
 * Serves as the base callback for HTTP responses: subclasses implement onSuccess(String), and
 * onSuccess1 screens an envelope's code and message before delegating to it. Every failure path
 * ends in onFailure(String), which only logs unless overridden. onFailure(int, String) and
 * onFailureWithUnKnownCode both feed into it. A context can be supplied by constructor or by
 * setter.
 */
package com.telronix.android.utils.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.utils.GsonHelper;
import com.beldania.common.utils.ToastUtils;

/**
 * 基类
 * 
 */
@SuppressWarnings("unused")
public abstract class BaseResponseHandler {

	private Context mContext;

	/**
	 * 全局的context
	 */
	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public BaseResponseHandler() {
	}

	public BaseResponseHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * Reads code and message only when both keys are present; otherwise code stays 0 and the body
	 * counts as success. Example: {"code":400,"message":"x"} goes to onFailure(400, "x"),
	 * {"code":500,"message":"x"} shows "x" and calls onFailureWithUnKnownCode, and {"code":500}
	 * without a message passes to onSuccess.
	 */
	public void onSuccess1(final String response) {

		int code = 0;
		String message = null;

		if (response != null) {
			if (GsonHelper.hasKey(response, "code")
					&& GsonHelper.hasKey(response, "message")) {
				code = GsonHelper.getResultInt(response, "code");
				message = GsonHelper.getResult(response, "message");
			}
		}
		// These four codes go to onFailure(int, String) with no toast, leaving any handling by
		// code to subclasses.
		if (code == 400) {
			onFailure(code, message);
		} else if (code == 4002) {
			onFailure(code, message);
		} else if (code == 1003) {
			onFailure(code, message);
		} else if (code == 7202) {
			onFailure(code, message);
		} else if (code != 0 && message != null) {
			if (!TextUtils.isEmpty(message) && MainActivity.mMainActivity != null) {
				ToastUtils.show(MainActivity.mMainActivity, message);
			}
			onFailureWithUnKnownCode(code, message);
		} else {
			// Reached when code is 0, which includes a null response; that null is passed on
			// unchanged.
			onSuccess(response);
		}
	}

	/**
	 * 对应http的success
	 */
	abstract public void onSuccess(final String response);

	/**
	 * http的failure
	 */
	public void onFailure(String response) {
		if (response != null) {
			Log.i(BaseResponseHandler.class.getSimpleName(), response);
		}
	}

	/**
	 * Drops the code and forwards only the message; a subclass must override this to react to
	 * specific codes.
	 */
	public void onFailure(int code, String message) {
		onFailure(message);
	}

	/**
	 * http的finish
	 */
	public void onFinish() {

	}

	/**
	 * http的start
	 */
	public void onStart() {

	}

	/**
	 * 未知统一code
	 */
	public void onFailureWithUnKnownCode(int code, String message) {
		onFailure(message);
	}
}
