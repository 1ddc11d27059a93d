/*
 * Drives paged category searches between a view and a model. Each search method first runs common
 * to pick the page number and decide whether a request may go out, then passes the keyword and
 * page to the model with this presenter as listener. The model answers through success or err,
 * which update the stored total, the footer, the result or empty state and the loading indicator.
 * The page index and total are shared by all five categories, so they always describe whichever
 * search ran last.
 */
package com.telronix.android.modules.search.subssearch.presenler;

import android.content.Context;

import com.telronix.android.modules.search.subssearch.listanter.OnSubSearchListener;
import com.telronix.android.modules.search.subssearch.model.ISubSearchModel;
import com.telronix.android.modules.search.subssearch.model.SubSearchModel;
import com.telronix.android.modules.search.subssearch.view.ISubSearchView;

import java.util.List;

public class SubSearchPresenter implements ISubSearchPresenter, OnSubSearchListener {

    /**
     * Page size used to turn the total into a page count in isMoreVoice.
     */
    private static final int PAGE_LIMIT = 20;

    private ISubSearchView iSubSearchView;
    private ISubSearchModel iSubSearchModel;
    /**
     * 1-based number of the last page requested; a non-pageable search resets it to 1.
     */
    private int index = 1;
    private int total;
    /**
     * Set by common; false blocks a pageable request once the last known page has been reached.
     */
    private boolean isCanGet;

    public SubSearchPresenter(ISubSearchView iSubSearchView) {
        this.iSubSearchView = iSubSearchView;
        iSubSearchModel = new SubSearchModel();
    }

    @Override
    public void success(List<Object> list, int total) {
        this.total = total;

        // Decided from the new total against the current page, so the footer spinner only shows
        // while further pages remain.
        if (isMoreVoice()) {
            iSubSearchView.showFooter();
        } else {
            iSubSearchView.hideFooter();
        }

        if (total > 0) {
            iSubSearchView.showSearchResult(list);
        } else {
            iSubSearchView.showEmpty();
        }

        iSubSearchView.hideLoading();
    }

    @Override
    public void err(String msg) {
        // Undoes the increment made by common so the next scroll asks for the failed page again;
        // the first page stays at 1.
        if (index > 1) {
            index--;
        }
        iSubSearchView.hideLoading();
    }

    private void common(boolean isPageable) {
        isCanGet = true;
        if (!isPageable) {
            index = 1;
            iSubSearchView.showLoading();
            iSubSearchView.clear();
        } else {
            if (!isMoreVoice()) {
                isCanGet = false;
            }

            index++;
        }
    }

    @Override
    public void searchAuthor(Context mContext, String keyWord, boolean isPageable) {
        common(isPageable);

        if (isCanGet) {
            iSubSearchModel.searchAuthor(mContext, keyWord, index, this);
        }
    }

    @Override
    public void searchPerson(Context mContext, String keyWord, boolean isPageable) {
        common(isPageable);

        if (isCanGet) {
            iSubSearchModel.searchPerson(mContext, keyWord, index, this);
        }
    }

    @Override
    public void searchScenic(Context mContext, String keyWord, boolean isPageable) {
        common(isPageable);

        if (isCanGet) {
            iSubSearchModel.searchScenic(mContext, keyWord, index, this);
        }
    }

    @Override
    public void searchGuide(Context mContext, String keyWord, boolean isPageable) {
        common(isPageable);

        if (isCanGet) {
            iSubSearchModel.searchGuide(mContext, keyWord, index, this);
        }
    }

    @Override
    public void searchVoice(Context mContext, String keyWord, boolean isPageable) {
        common(isPageable);

        if (isCanGet) {
            iSubSearchModel.searchVoice(mContext, keyWord, index, this);
        }
    }

    public boolean isMoreVoice() {
        // Rounds up: total 45 gives 2 full pages plus 1 for the remainder, so 3 pages; with index
        // 2 more pages exist, with index 3 none do.
        int maxPage = total / PAGE_LIMIT;
        if (total % PAGE_LIMIT != 0) {
            maxPage++;
        }
        return maxPage > index;
    }
}
