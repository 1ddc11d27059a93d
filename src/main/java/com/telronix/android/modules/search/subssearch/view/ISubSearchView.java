/*
 * Callbacks the sub-search presenter uses to append results and toggle loading, footer and empty
 * states.
 */
package com.telronix.android.modules.search.subssearch.view;

import java.util.List;

public interface ISubSearchView {

    void showSearchResult(List<Object> list);

    void showLoading();

    void hideLoading();

    void showFooter();

    void hideFooter();

    void clear();

    void showEmpty();
}
