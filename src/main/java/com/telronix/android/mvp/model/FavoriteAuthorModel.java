/*
 * Loads one page of users tied to the current user through one of two endpoints chosen by type. It
 * passes the items to a BaseRequestUi, then calls requestFinished in onFinish.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.entity.UserList;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

public class FavoriteAuthorModel {
	private static final String TYPE_VOICE = "1";

	public void getFavorites(Context context, final int pageindex,
			final BaseRequestUi ui, int type) {
		String url = "";
		String userid = "";
		// Both a login flag and a non-null user are required; otherwise the id stays empty and the
		// request is still sent with it.
		if (LoginManager.isLogin() && LoginManager.getUser() != null)
			userid = LoginManager.getUser().get_id();
		// Only type 1 selects getApiAuthorFance; every other value selects
		// getApiAuthorFanceFollow.
		if (type == 1) {
			url = ApiBuilderNew.getApiAuthorFance(userid);
		} else {
			url = ApiBuilderNew.getApiAuthorFanceFollow(userid);
		}
		FRequestParams params = new FRequestParams();
		params.setLimit();
		params.setPage(pageindex);
		Log.v("=====getFavorites", "获取我的喜爱(喜欢我的)列表");
		FHttpClient.get(context, url, params, new JsonResponseHandler<UserList>(
				UserList.class) {
			@Override
			public void onSuccess(UserList result) {
				// A null result or a null item list skips requestSuccess, so only requestFinished
				// reaches the UI.
				if (result != null && result.getItems() != null) {
					ui.requestSuccess(result.getItems());
				}
			}

			@Override
			public void onFinish() {
				ui.requestFinished();
			}
		});
	}
}
