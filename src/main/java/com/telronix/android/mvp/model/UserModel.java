/*
 * Fetches one user's profile by id and passes it to the AuthorUi; a null result is dropped without
 * any UI call.
 */
package com.telronix.android.mvp.model;

import android.util.Log;

import com.telronix.android.entity.User;
import com.telronix.android.mvp.ui.AuthorUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;

public class UserModel {

	public void getUser(String id, final AuthorUi ui) {
		String api = ApiBuilderNew.getApiUser(id);
		Log.v("=====getUser","  获取用户信息");
		// No query parameters; the id travels only in the URL.
		FHttpClient.get(api, null, new JsonResponseHandler<User>(
				User.class) {

			@Override
			public void onSuccess(User result) {
				if (result != null) {
					ui.showUser(result);
				}

			}
		});


	}

	

	
}
