/*
 * Adds the app's common request fields to an async-http RequestParams: owner id, coordinates, page
 * size, page number and voice id. Each setter only puts its own keys, so a request carries just
 * the fields whose setters the caller invoked.
 */
package com.telronix.android.utils.http;

import com.telronix.android.constant.Constants;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.LoginManager;
import com.loopj.android.http.RequestParams;

/**
 * 系统参数
 * 
 */
public class FRequestParams extends RequestParams {

	/**
	 * 登录用户ID
	 */
	public void setOwner() {

		// The owner key is added only for a logged-in user whose user object is loaded; otherwise
		// it is left out rather than sent empty.
		if (LoginManager.isLogin() && LoginManager.getUser() != null) {
			put("owner", LoginManager.getUser().get_id());
		}
	}

	/**
	 * 定位
	 */
	public void setLoaction() {
		// Reads the last coordinates held by LocationCache instead of asking for a new fix.
		setLoaction(LocationCache.getLastLat(),
				LocationCache.getLastLng());
	}

	/**
	 * 定位
	 */
	public void setLoaction(double lat, double lng) {
		// Both keys are written together, so this method never leaves a request with only one
		// coordinate.
		put("latitude", lat);
		put("longitude", lng);
	}

	/**
	 * 一页个数
	 */
	public void setLimit(int limit) {
		put("limit", limit);
	}

	/**
	 * 默认个数
	 */
	public void setLimit() {
		setLimit(Constants.DEFATUL_PAGE_SIZE_INT);
	}

	/**
	 * 最大
	 */
	public void setLimitMax() {
		// Requests up to 9999 items through the same limit key that the other setLimit overloads
		// use.
		setLimit(9999);
	}

	/**
	 * 第几页
	 */
	public void setPage(int page) {
		put("page", page);
	}

	/**
	 * 语音ID
	 */
	public void setVoice(String voice_id) {
		put("voice_id", voice_id);
	}

}
