/*
 * Contract for the main search screen: showing results, hot searches and history, clearing,
 * loading and empty states, a signal that data loading has finished, and a suggestion lookup
 * reported back with its key on success or with an error message on failure.
 */
package com.telronix.android.modules.search.view;

import com.telronix.android.entity.HotSearch;
import com.telronix.android.entity.SearchInfo;
import com.telronix.android.entity.SearchSuggestList;

import java.util.List;

public interface ISearchView {

    void showSearchResult(SearchInfo searchInfo);

    void showHotSearch(List<HotSearch> list);

    void showHistory();

    void clear();

    void showLoading();

    void hideLoading();

    void showEmpty();

    void getSearchDataFinish();

    void getSuggest(String key);

    void getSuggestSuccess(String key, SearchSuggestList searchSuggestList);

    void getSuggestFailure(String errorMessage);
}
