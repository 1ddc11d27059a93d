/*
 * Receives a finished keyword search result or a failure message.
 */
package com.telronix.android.modules.search.listenter;

import com.telronix.android.entity.SearchInfo;

public interface OnSearchListener {

    void onSuccess(SearchInfo searchInfo);

    void onError(String message);
}
