/*
 * Contract for the three search requests a presenter can start. Each request reports back through
 * the listener it is given. The tag passed to getSuggest is echoed back, so each reply can be
 * matched to the request that caused it.
 */
package com.telronix.android.modules.search.model;

import android.content.Context;

import com.telronix.android.modules.search.listenter.OnGetSuggestListener;
import com.telronix.android.modules.search.listenter.OnSearchHotListener;
import com.telronix.android.modules.search.listenter.OnSearchListener;

public interface INewSearchModel {

    public void search(Context mContext, String keyWord, OnSearchListener onSearchListener);

    public void hotSearch(Context mContext, OnSearchHotListener onSearchHotListener);

    public void getSuggest(String tag, Context mContext, String keyWord, OnGetSuggestListener onGetSuggestListener);
}
