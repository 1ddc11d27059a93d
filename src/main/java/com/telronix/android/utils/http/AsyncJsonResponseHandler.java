/*
 * Turns a successful HTTP body into a typed object through AsyncParseJson rather than inline.
 * onSuccess(String) unwraps the "result" member unless told the body is already the payload,
 * rejects an empty or null outcome, and starts the parse. The parse listener reports back through
 * onSuccess(T) or onFailure. onOrigin gets the unwrapped string right after the parse is launched,
 * without waiting on its outcome.
 */
package com.telronix.android.utils.http;

import android.util.Log;

import com.telronix.android.common.async.AsyncParseJson;
import com.telronix.android.utils.GsonHelper;
import com.beldania.common.utils.StringUtils;

/**
 * 异步解析json
 * 
 */
public class AsyncJsonResponseHandler<T> extends BaseResponseHandler {

	private Class<T> classOf;
	private boolean isRootNode = false;
	/**
	 * Changed only by setOnlyParseExpose and read when parse starts, so it must be set before
	 * onSuccess(String) runs.
	 */
	private boolean onlyParseExpose = false;

	public AsyncJsonResponseHandler(Class<T> classOf) {
		this.classOf = classOf;
	}

	public AsyncJsonResponseHandler(Class<T> classOf, boolean isRootNode) {
		this.classOf = classOf;
		this.isRootNode = isRootNode;
	}

	public void setOnlyParseExpose() {
		onlyParseExpose = true;
	}

	@Override
	public void onSuccess(final String json) {
		Log.v("===",json);
		String response = json;
		// With isRootNode false, only the "result" member is kept. If that member is missing or
		// empty, the check below sends the call to onFailure.
		if (!isRootNode) {
			response = GsonHelper.getResult(response, "result");
		}
		// An empty string is rejected here as well as null, so AsyncParseJson never receives blank
		// input.
		if (StringUtils.isEmptyOrNull(response)) {
			onFailure("Result is not a json String.");
		} else {
			parse(response);
			onOrigin(response);
		}
	}

	private void parse(String json) {
		// The listener calls back through the qualified outer this, so results reach this
		// handler's typed onSuccess and its onFailure rather than anything on the listener.
		new AsyncParseJson<T>(classOf, new AsyncParseJson.OnParseJsonListener<T>() {

			@Override
			public void onParseSuccess(T t) {
				AsyncJsonResponseHandler.this.onSuccess(t);
			}

			@Override
			public void onParseFailure() {
				AsyncJsonResponseHandler.this.onFailure("Result can not be parsed.");
			}
		}, onlyParseExpose).execute(json);
	}

	/**
	 * 成功
	 */
	public void onSuccess(T result) {

	}

	/**
	 * 原数据
	 */
	public void onOrigin(String json) {

	}

	public void onSuccessFromCache(T result) {

	}
}
