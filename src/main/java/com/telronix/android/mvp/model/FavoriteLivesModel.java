/*
 * Requests one page of the user's liked live cameras and passes the camera list to FavoriteLiveUi.
 * It calls requestFinished when the request ends, so the list can stop loading even when no items
 * arrived.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.constant.Constants;
import com.telronix.android.entity.FsCameraLists;
import com.telronix.android.mvp.ui.FavoriteLiveUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

public class FavoriteLivesModel {

	public void getLive(Context context, final int pageindex,
			final FavoriteLiveUi ui) {

		String url = ApiBuilderNew.getLiveLikeList();
		FRequestParams params = new FRequestParams();
		// The caller's page index and the default page size set the window; setOwner adds the
		// owner parameter that FRequestParams defines.
		params.setPage(pageindex);
		params.setLimit(Constants.DEFATUL_PAGE_SIZE_INT);
		params.setOwner();
		Log.v("=====getLiveFavorites", "获取我的喜爱列表Live");
		FHttpClient.get(context, url, params,
				new JsonResponseHandler<FsCameraLists>(FsCameraLists.class) {
					@Override
					public void onSuccess(FsCameraLists result) {
						// A null result or a null camera list skips requestSuccess, leaving only
						// the requestFinished call.
						if (result != null && result.getFsCameraList() != null) {
							ui.requestSuccess(result.getFsCameraList());
						}
					}

					@Override
					public void onFinish() {
						ui.requestFinished();
					}
				});
	}
}
