/*
 * Sits between an ISearchView and a NewSearchModel that it creates itself, and passes itself as
 * the listener for all three model requests. View calls start requests, and the callbacks turn
 * replies into view updates: results, an empty state, hot terms, or suggestion success and failure
 * per tag. Nothing about a request is stored, so overlapping calls can be told apart only by the
 * suggestion tag.
 */
package com.telronix.android.modules.search.presenter;

import android.content.Context;

import com.telronix.android.entity.HotSearchList;
import com.telronix.android.entity.SearchInfo;
import com.telronix.android.entity.SearchSuggestList;
import com.telronix.android.modules.search.listenter.OnGetSuggestListener;
import com.telronix.android.modules.search.listenter.OnSearchHotListener;
import com.telronix.android.modules.search.listenter.OnSearchListener;
import com.telronix.android.modules.search.model.INewSearchModel;
import com.telronix.android.modules.search.model.NewSearchModel;
import com.telronix.android.modules.search.view.ISearchView;

public class NewSearchPresenter implements INewSearchPresenter, OnSearchListener, OnSearchHotListener, OnGetSuggestListener {

    private INewSearchModel iNewSearchModel;
    private ISearchView iSearchView;

    public NewSearchPresenter(ISearchView iSearchView) {
        this.iSearchView = iSearchView;
        this.iNewSearchModel = new NewSearchModel();
    }

    @Override
    public void search(Context mContext, String keyWord) {
        // Old results are cleared and loading is shown before the request starts, so stale results
        // are not visible while the request is pending.
        iSearchView.clear();
        iSearchView.showLoading();
        iNewSearchModel.search(mContext, keyWord, this);
    }

    @Override
    public void getHotSearch(Context mContext) {
        iNewSearchModel.hotSearch(mContext, this);
    }


    @Override
    public void getSuggest(String tag, Context mContext, String keyWord) {
        iNewSearchModel.getSuggest(tag, mContext, keyWord, this);
    }

    @Override
    public void onSuccess(SearchInfo searchInfo) {
        // The view is told the fetch ended before it is given results or the empty state. Loading
        // is hidden after either branch.
        iSearchView.getSearchDataFinish();
        // searchInfo is non-null here because the model reports a null parse as an error. A global
        // total of 0 selects the empty state; any other value, such as 12, shows the results.
        if (searchInfo.getGlobal_total() != 0) {
            iSearchView.showSearchResult(searchInfo);
        } else
            iSearchView.showEmpty();

        iSearchView.hideLoading();
    }

    @Override
    public void onError(String message) {
        // An error only ends loading. No message reaches the view, and the results cleared in
        // search() stay cleared.
        iSearchView.hideLoading();
        iSearchView.getSearchDataFinish();
    }

    @Override
    public void onGetHotSearchSuccess(HotSearchList hotSearchList) {
        // A list whose items are null is dropped without notifying the view.
        if (hotSearchList.getItems() != null) {
            iSearchView.showHotSearch(hotSearchList.getItems());
        }
    }

    @Override
    public void onGetHotSearchError(String message) {

    }

    @Override
    public void onGetSuggestSuccess(String tag, SearchSuggestList searchSuggestList) {
        // A reply with zero suggestions, or with null items, is reported as a failure for that
        // tag, the same way a network error is.
        if (searchSuggestList != null && searchSuggestList.getItems() != null && !searchSuggestList.getItems().isEmpty()) {
            iSearchView.getSuggestSuccess(tag, searchSuggestList);
        } else {
            iSearchView.getSuggestFailure(tag);
        }
    }

    @Override
    public void onGetSuggestError(String tag, String message) {
        iSearchView.getSuggestFailure(tag);
    }

}
