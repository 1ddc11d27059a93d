/*
 * Loads one page of the logged-in user's notifications and passes the items to MessageUi. It calls
 * requestFinished in onFinish so the list can stop loading even when no items arrived.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.constant.Constants;
import com.telronix.android.entity.NotificationList;
import com.telronix.android.mvp.ui.MessageUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

public class MessageModel {

	public void getMessages(Context context, final int pageindex,
			String last_instance, final MessageUi ui) {
		// Both a login flag and a non-null user are required. Otherwise nothing is sent, and
		// neither requestSuccess nor requestFinished is called.
		if (LoginManager.isLogin() && LoginManager.getUser() != null) {
			String url = ApiBuilderNew.getApiNotifications(LoginManager
					.getUser().get_id());
			FRequestParams params = new FRequestParams();
			// The page index goes in as a plain "page" parameter, with the default page size as
			// the limit.
			params.put("page", pageindex);
			params.setLimit(Constants.DEFATUL_PAGE_SIZE_INT);
			Log.v("=====getMessages", "获取通知信息列表");
			FHttpClient.get(context, url, params,
					new JsonResponseHandler<NotificationList>(
							NotificationList.class) {
						@Override
						public void onSuccess(NotificationList result) {
							// A null result or a null item list skips requestSuccess; the UI then
							// only receives requestFinished.
							if (result != null && result.items != null) {
								ui.requestSuccess(result.items);
							}
						}

						@Override
						public void onFinish() {
							ui.requestFinished();
						}
					});
		}
	}

}
