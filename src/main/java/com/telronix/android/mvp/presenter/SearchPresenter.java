/*
 * Presents voice search. The UI first asks enableRequestData whether a key is worth sending, then
 * calls getVoice for each page, and the model answers through the same UI.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.model.SearchModel;
import com.telronix.android.mvp.ui.SearchUi;
import com.telronix.android.mvp.ui.callback.SearchUiCallback;
import com.beldania.common.utils.StringUtils;

public class SearchPresenter extends Presenter<SearchUi, SearchUiCallback> {

    private Context mContext;

    SearchModel mSearchModel;


    public SearchPresenter(Context context, SearchUi ui) {
        super(ui);
        mContext = context;
        mSearchModel = new SearchModel();
    }

    @Override
    protected void populateUi(SearchUi searchUi) {

    }

    @Override
    protected SearchUiCallback createUiCallback(final SearchUi searchUi) {
        return new SearchUiCallback() {
            @Override
            public boolean enableRequestData(String key) {
                // An empty or null key clears what is shown and returns false, so results from the
                // previous key do not stay on screen and no request is made. Any other key returns
                // true.
                if (StringUtils.isEmptyOrNull(key)) {
                    searchUi.clearData();
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void getVoice(int pageindex, String key) {
                mSearchModel.getVoices(mContext, pageindex, key, searchUi);
            }
        };
    }

}
