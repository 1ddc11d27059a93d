/*
 * Sends the author-page HTTP requests through FHttpClient and hands the parsed results to UI
 * callbacks. There are four requests: a paged voice list, a user profile, a follow or unfollow
 * post, and a follow-state check. Each method builds its URL with ApiBuilderNew and, where needed,
 * FRequestParams, then passes an anonymous response handler whose onSuccess pushes data to the
 * given ui. The model keeps no state between calls. Of these methods, only getVoices also reports
 * completion through requestFinished.
 */
package com.telronix.android.mvp.model;

import android.util.Log;

import com.telronix.android.entity.User;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.modules.author.fragment.AuthorNewFragment;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.AuthorNewUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceNewModel {
	/**
	 * The type value is sent as "order". When it is 2 and a last location is cached, latitude and
	 * longitude are added too. For example, type 2 with a cached fix sends order, latitude and
	 * longitude plus the paging values, while type 1 sends only order and paging.
	 */
	public void getVoices(String userId, int pageindex, final BaseRequestUi ui,int type) {

		String url = ApiBuilderNew.getAuthorVoices(userId);
		FRequestParams params = new FRequestParams();
		params.put("order", type);

		if(LocationCache.getLastLocation()!=null&&type==2){
			params.put("latitude", LocationCache.getLastLocation().getLatitude());
			params.put("longitude", LocationCache.getLastLocation().getLongitude());
		}

		
		// setLimit and setPage add the paging parameters; pageindex is passed through unchanged.
		params.setLimit();
		params.setPage(pageindex);
		Log.v("=====getVoices", "  获取作者的产品列表");
		FHttpClient.get(url, params, new JsonResponseHandler<VoiceList>(
				VoiceList.class) {
			@Override
			public void onSuccess(VoiceList result) {
				// Items are delivered only when both the result and its item list are non-null.
				// The total count is also shown, but only when the ui is an AuthorNewFragment.
				if (result != null && result.getItems() != null) {
					ui.requestSuccess(result.getItems());
					if (ui instanceof AuthorNewFragment) {
						((AuthorNewFragment) ui).showVoiceTotal(result.getTotal());
						};
				}

			}

			// requestFinished is tied to onFinish rather than onSuccess, so it does not depend on
			// the result or its items being non-null.
			@Override
			public void onFinish() {
				ui.requestFinished();
			}
		});

	}

	/**
	 * Fetches the profile with no query parameters. A null result is dropped silently, and no
	 * finish callback is sent for this request.
	 */
	public void getUser(String userId, final AuthorNewUi ui) {
		String url = ApiBuilderNew.getApiUser(userId);
		Log.v("=====getUser", "  获取用户信息");
		FHttpClient.get(url, null, new JsonResponseHandler<User>(User.class) {

			@Override
			public void onSuccess(User result) {
				if (result != null) {
					ui.showUser(result);
				}
			}
		});
	}
	
	/**
	 * Type 0 posts to the follow endpoint with follow_user_id; any other value posts to the
	 * unfollow endpoint with unfollow_user_id. Both handlers ignore the response, and ui is never
	 * called here.
	 */
	public void getLike(String userId, final AuthorNewUi ui,int type) {
		String url;
		FRequestParams params = new FRequestParams();
		if (type==0) {
			 url = ApiBuilderNew.getApiAuthorFollow();
			 params.put("follow_user_id", userId);
			Log.v("=====getLike", "  喜欢某作者");
			FHttpClient.post(url, params, new JsonResponseHandler<User>(User.class) {

				@Override
				public void onSuccess(User result) {
				}
			});
		}else {
			url = ApiBuilderNew.getApiAuthorunFollow();
			 params.put("unfollow_user_id", userId);
			Log.v("=====getLike", "  喜欢某作者");
			FHttpClient.post(url, params, new JsonResponseHandler<User>(User.class) {

				@Override
				public void onSuccess(User result) {
				}
			});
		}
		
	}
	
	/**
	 * The viewed user goes out as fid. The uid is the logged-in user's id, or an empty string when
	 * not logged in or when no user is cached.
	 */
	public void getFance(String userId, final AuthorNewUi ui) {
		String url = ApiBuilderNew.getFancestate();
		FRequestParams params = new FRequestParams();
		params.put("fid", userId);
		if (LoginManager.isLogin() && LoginManager.getUser() != null) {
			params.put("uid", LoginManager.getUser().get_id());
		} else {
			params.put("uid", "");
		}
	
		Log.v("=====getFance", "  获取是否fance");
		FHttpClient.get(url, params, new BaseResponseHandler() {

			@Override
			public void onSuccess(String result) {
				// The raw string is parsed by hand. showFance receives is_followed only when both
				// the "result" object and that key exist. A JSONException is printed, and the ui
				// then gets nothing.
				if (result != null) {
					try {
						JSONObject myrsult = new JSONObject(
								result);
						if (myrsult.has("result")) {
							JSONObject jsonObject1 = myrsult
									.getJSONObject("result");
							if (jsonObject1.has("is_followed")) {
								int num = jsonObject1.getInt("is_followed");
								ui.showFance(num);
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}
			}
		
		});
	}
}
