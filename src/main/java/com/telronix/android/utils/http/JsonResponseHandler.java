/*
 * Parses a successful body into T inline, with no separate parse task. It optionally unwraps
 * "result", converts the string with GsonHelper.getModel, then calls onSuccess(T) and after it
 * onOrigin with the unwrapped string.
 */
package com.telronix.android.utils.http;

import com.telronix.android.utils.GsonHelper;

/**
 * 解析json
 * 
 */
public class JsonResponseHandler<T> extends BaseResponseHandler {

	private Class<T> classOf;
	private boolean isRootNode = false;
	private boolean onlyParseExpose = false;

	public JsonResponseHandler(Class<T> classOf) {
		this.classOf = classOf;
	}

	/**
	 * @param classOf 类
	 * @param isRootNode 是否根节点
	 */
	public JsonResponseHandler(Class<T> classOf, boolean isRootNode) {
		this.classOf = classOf;
		this.isRootNode = isRootNode;
	}

	public void setOnlyParseExpose() {
		onlyParseExpose = true;
	}

	@Override
	public void onSuccess(String response) {

		// A null body can come from BaseResponseHandler.onSuccess1 when no envelope code was read.
		if (response == null) {
			onFailure("Result is not a json String.");
			return;
		}

		if (!isRootNode) {
			response = GsonHelper.getResult(response, "result");
		}
		// The value is checked again because unwrapping "result" can itself yield null.
		if (response == null) {
			onFailure("Result is not a json String.");
			return;
		}
		// Only null was rejected above, so an empty string still reaches getModel, unlike in the
		// async handler. Whatever getModel returns, null included, is passed to onSuccess(T).
		T t = GsonHelper.getModel(response, classOf, onlyParseExpose);
		onSuccess(t);
		onOrigin(response);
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
}
