/*
 * Feeds the checkout screen its balance and its paged purchase history through CheckoutUi.
 * showTotal draws at once from the locally held user and then refreshes from the server.
 * getCheckout loads one page of the user's purchases, passes the items on, and reports completion
 * in onFinish so the list can leave its loading state.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.common.async.RequestUtils;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.User;
import com.telronix.android.entity.checkout.CheckoutsModel;
import com.telronix.android.mvp.ui.CheckoutUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

public class CheckoutModel {

	public void showTotal(Context context, final CheckoutUi ui) {
		// The locally held user, which may be null, is shown first so the screen has a value
		// before the server replies; a non-null server user then replaces it.
		ui.showTotal(LoginManager.getUser());
		RequestUtils.getLoginUser(context, new JsonResponseHandler<User>(
				User.class) {

			@Override
			public void onSuccess(User result) {
				if (result != null)
					ui.showTotal(result);

			}
		});

	}

	public void getCheckout(final Context context, final int pageindex,
			final CheckoutUi ui) {
		// Without a logged-in user, no request is made and requestFinished is not called.
		if (LoginManager.getUser() == null)
			return;
		String url = ApiBuilderNew.getApiUserPurchases(LoginManager.getUser()
				.get_id());
		RequestParams params = new RequestParams();
		// The caller's page index is sent unchanged, with the default page size as the limit.
		params.put("page", pageindex);
		params.put("limit", Constants.DEFATUL_PAGE_SIZE_INT);
		Log.v("=====getCheckout", "收支明细");
		FHttpClient.get(context, url, params,
				new JsonResponseHandler<CheckoutsModel>(CheckoutsModel.class) {
					@Override
					public void onSuccess(CheckoutsModel result) {
						if (result != null && result.items != null) {
							ui.requestSuccess(result.items);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						ui.requestFinished();
					}
				});
	}

}
