/*
 * Forces expose-only parsing from both constructors, so getModel is always called with that flag
 * set; it is otherwise identical to its parent.
 */
package com.telronix.android.utils.http;

/**
 * 只解析带@Expose的数据
 * 
 */
public class JsonWithExposeResponseHandler<T> extends JsonResponseHandler<T> {

	public JsonWithExposeResponseHandler(Class<T> classOf) {
		super(classOf);
		init();
	}

	public JsonWithExposeResponseHandler(Class<T> classOf, boolean isRootNode) {
		super(classOf, isRootNode);
		init();
	}

	private void init() {
		setOnlyParseExpose();
	}
}
