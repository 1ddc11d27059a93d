/*
 * Behaves like its parent but turns on expose-only parsing in both constructors. Every parse it
 * starts therefore passes true for that option to AsyncParseJson.
 */
package com.telronix.android.utils.http;

/**
 * 异步解析json 只解析有@Expose注解的字段
 */
public class AsyncJsonWithExposeResponseHandler<T> extends
		AsyncJsonResponseHandler<T> {

	public AsyncJsonWithExposeResponseHandler(Class<T> classOf) {
		super(classOf);
		init();
	}

	public AsyncJsonWithExposeResponseHandler(Class<T> classOf,
			boolean isRootNode) {
		super(classOf, isRootNode);
		init();
	}

	private void init() {
		setOnlyParseExpose();
	}
}
