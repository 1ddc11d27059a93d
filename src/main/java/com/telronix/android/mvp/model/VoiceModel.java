/*
 * Loads one page of items filtered by author and status 1 and reports them through any
 * BaseRequestUi; an AuthorUi also receives the server total.
 */
package com.telronix.android.mvp.model;

import android.util.Log;

import com.telronix.android.entity.VoiceList;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.AuthorUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

public class VoiceModel {

	public void getVoices(String id, final int pageindex,
			final BaseRequestUi ui) {
		String api = ApiBuilderNew.getApiSearchAuthorVoice();
		FRequestParams params = new FRequestParams();
		params.put("author", id);
		params.put("status", 1);
		// The page size is FRequestParams' default limit, since no count is passed.
		params.setLimit();
		params.setOwner();
		params.setPage(pageindex);
		
		Log.v("=====getVoices","  获取作者的产品列表");
		FHttpClient.get(api, params, new JsonResponseHandler<VoiceList>(
				VoiceList.class) {

			@Override
			public void onSuccess(VoiceList result) {
				// A null body or null list skips requestSuccess, so the caller hears only
				// requestFinished.
				if (result != null && result.getItems() != null) {
					ui.requestSuccess(result.getItems());
					if (ui instanceof AuthorUi)
						((AuthorUi) ui).showVoiceTotal(result.getTotal());
				}
			}

			@Override
			public void onFinish() {
				ui.requestFinished();
			}

		});
	}
}
