/*
 * Runs a paged keyword search and drives the SearchUi's loading state around it. The request shows
 * the loading view only for the first page and calls requestFinished in onFinish. On success it
 * passes a new map to UMengLogUtil.search.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.constant.Constants;
import com.telronix.android.modules.search.model.NewSearchModel;
import com.telronix.android.mvp.ui.SearchUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.uMengLog.UMengLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchModel {

	private boolean isSortData = false;

	private List<Object> data = new ArrayList<Object>();

	private static final int USER = 0;
	private static final int PERSON = 1;
	private static final int SCENIC = 2;
	private static final int GUIDE = 3;
	private static final int VOICE = 4;

	private static final int HEADER_USER = 5;
	private static final int HEADER_PERSON = 6;
	private static final int HEADER_SCENIC = 7;
	private static final int HEADER_GUIDE = 8;
	private static final int HEADER_VOICE = 9;
	private static final int FOOTER_USER = 10;
	private static final int FOOTER_PERSON = 11;
	private static final int FOOTER_SCENIC = 12;
	private static final int FOOTER_GUIDE = 13;





	public void getVoices(final Context context, final int pageindex, String keyword,
								   final SearchUi ui) {
		String api = ApiBuilderNew.getApiSearch();
		FRequestParams params = new FRequestParams();
		params.setOwner();
		params.setPage(pageindex);
		// Page size comes from the shared default constant rather than a literal.
		params.setLimit(Constants.DEFATUL_PAGE_SIZE_INT);
		// Spaces in the keyword become commas, e.g. "lake temple" is sent as "lake,temple"; a null
		// keyword throws here before any request is made.
		params.put("keyword", keyword.replace(" ", ","));

		Log.v("=====getVoices"," 搜索语音列表");
		FHttpClient.get(context, api, params, new JsonResponseHandler<NewSearchModel>(
				NewSearchModel.class) {

			@Override
			public void onSuccess(NewSearchModel searchData) {
				Log.d("====----","----");
				if (isSortData) {
				}

				Map<String, String> map = new HashMap<>();
				UMengLogUtil.search(context, map);

			}





			@Override
			public void onStart() {
				// Only page 1 brings up the loading view, so loading further pages does not show
				// it again.
				if (pageindex == 1)
					ui.showLoading();
			}

			@Override
			public void onFinish() {
				ui.requestFinished();
			}

		});

	}


}
