/*
 * Requests one page of the user's favorites of a single fixed type and passes the bookmark items
 * to FavoriteUi. It calls requestFinished in onFinish so the list can stop loading whether or not
 * items arrived.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.constant.Constants;
import com.telronix.android.entity.BookMarkList;
import com.telronix.android.mvp.ui.FavoriteUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

public class FavoriteModel {
	private static final String TYPE_VOICE = "1";

	public void getFavorites(Context context, final int pageindex,
			final FavoriteUi ui) {
		String url = ApiBuilderNew.getApiUserFavorites();
		FRequestParams params = new FRequestParams();
		params.setPage(pageindex);
		params.setLimit(Constants.DEFATUL_PAGE_SIZE_INT);
		params.setOwner();
		// The type parameter is always TYPE_VOICE, so this model only asks for that one kind of
		// favorite.
		params.put("type", TYPE_VOICE);
		Log.v("=====getFavorites", "获取我的喜爱列表");
		FHttpClient.get(context, url, params,
				new JsonResponseHandler<BookMarkList>(BookMarkList.class) {
					@Override
					public void onSuccess(BookMarkList result) {
						// A null result or a null item list skips requestSuccess; only
						// requestFinished then reaches the UI.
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
