/*
 * Turns keyword, hot and suggestion lookups into GET requests through the shared HTTP client, with
 * each endpoint URL taken from ApiBuilderNew. Each method builds its own parameters and a
 * JsonResponseHandler that parses the body into the matching entity class and forwards the result
 * to the listener passed in. No state is kept between calls. Only the keyword search passes the
 * Context to the client and marks its parameters with setOwner.
 */
package com.telronix.android.modules.search.model;

import android.content.Context;

import com.telronix.android.entity.HotSearchList;
import com.telronix.android.entity.SearchInfo;
import com.telronix.android.entity.SearchSuggestList;
import com.telronix.android.modules.search.listenter.OnGetSuggestListener;
import com.telronix.android.modules.search.listenter.OnSearchHotListener;
import com.telronix.android.modules.search.listenter.OnSearchListener;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

/**
 * Each call sends one GET request. For the hot and suggest requests, a reply that parses to null
 * reaches neither listener callback, so the caller is never told the request ended.
 */
public class NewSearchModel implements INewSearchModel {

    @Override
    public void search(Context mContext, String keyWord, final OnSearchListener listener) {

        String url = ApiBuilderNew.getApiSearch();
        FRequestParams requestParams = new FRequestParams();
        requestParams.put("keyword", keyWord);
        requestParams.setOwner();
        FHttpClient.get(mContext, url, requestParams, new JsonResponseHandler<SearchInfo>(SearchInfo.class) {
            @Override
            public void onSuccess(SearchInfo result) {
                // A reply that parses to null is turned into an error, so a successful but empty
                // reply still ends in a listener callback. NewSearchPresenter relies on that
                // callback to hide its loading indicator.
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onError("Empty search response");
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is forwarded unchanged.
                listener.onError(msg);
            }
        });
    }

    @Override
    public void hotSearch(Context mContext, final OnSearchHotListener onSearchHotListener) {
        String url = ApiBuilderNew.getHotSearch();
        // No parameters are sent, so the reply depends only on the endpoint.
        FRequestParams requestParams = new FRequestParams();
        FHttpClient.get(url, requestParams, new JsonResponseHandler<HotSearchList>(HotSearchList.class) {
            @Override
            public void onSuccess(HotSearchList result) {
                if (result != null)
                    onSearchHotListener.onGetHotSearchSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                // The failure message goes to the listener as received.
                onSearchHotListener.onGetHotSearchError(msg);
            }
        });

    }

    @Override
    public void getSuggest(final String tag, Context mContext, String keyWord, final OnGetSuggestListener onGetSuggestListener) {
        String url = ApiBuilderNew.getSearchSuggest();
        FRequestParams params = new FRequestParams();
        // The keyword is sent as given. Empty or null strings are not filtered here.
        params.put("keyword", keyWord);
        FHttpClient.get(url, params, new JsonResponseHandler<SearchSuggestList>(SearchSuggestList.class) {
            @Override
            public void onSuccess(SearchSuggestList result) {
                if (result != null) {
                    onGetSuggestListener.onGetSuggestSuccess(tag, result);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The original tag is returned with the error so the caller knows which suggestion
                // request failed.
                onGetSuggestListener.onGetSuggestError(tag, msg);
            }
        });
    }

}
