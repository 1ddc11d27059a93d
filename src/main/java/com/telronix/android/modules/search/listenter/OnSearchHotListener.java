/*
 * Callback pair that reports either the parsed hot search list or a failure message.
 */
package com.telronix.android.modules.search.listenter;

import com.telronix.android.entity.HotSearchList;

public interface OnSearchHotListener {

    public void onGetHotSearchSuccess(HotSearchList hotSearchList);

    public void onGetHotSearchError(String message);
}
