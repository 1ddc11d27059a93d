/*
 * Callback pair for suggestion lookups. The tag given with the request comes back unchanged with
 * either outcome.
 */
package com.telronix.android.modules.search.listenter;

import com.telronix.android.entity.SearchSuggestList;

public interface OnGetSuggestListener {

    public void onGetSuggestSuccess(String tag, SearchSuggestList searchSuggestList);

    public void onGetSuggestError(String tag, String message);
}
