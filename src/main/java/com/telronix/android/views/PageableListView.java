package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telronix.android.R;

/**
 * A ListView that asks for the next page when its last row comes into view. The page callback
 * fires once per load: it sets the loading flag, which loadFinished, reset or setPageEnable(true)
 * clears for the next page. The pager footer (layout_pager_footer unless setPagerFooter gives another) shows at the end
 * while addPageFooterView has added it.
 */
public class PageableListView extends ListView implements AbsListView.OnScrollListener {

    private ScrollPageListener scrollPageListener;
    private OnMyScrollListener onMyScrollListener;

    private View pageFooter;
    private boolean footerAdded = false;
    private boolean pageEnable = true;
    private boolean loading = false;

    public PageableListView(Context context) {
        super(context);
        init(context);
    }

    public PageableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        pageFooter = LayoutInflater.from(context).inflate(R.layout.layout_pager_footer, this, false);
        super.setOnScrollListener(this);
    }

    public void setOnScrollPageListener(ScrollPageListener listener) {
        scrollPageListener = listener;
    }

    /**
     * Scroll events go to this listener; the list keeps the plain scroll listener for paging.
     */
    public void setOnMyScrollListener(OnMyScrollListener listener) {
        onMyScrollListener = listener;
    }

    /**
     * Enabling also ends a page load, so the next page can be asked for.
     */
    public void setPageEnable(boolean enable) {
        pageEnable = enable;
        if (enable) {
            loading = false;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadStart() {
        loading = true;
    }

    public void loadFinished() {
        loading = false;
    }

    /**
     * Before a fresh first page: a page load still running no longer blocks requests.
     */
    public void reset() {
        loading = false;
    }

    /**
     * Replaces the footer view; call removePageFooterView before and addPageFooterView after.
     */
    public void setPagerFooter(View footer) {
        pageFooter = footer;
    }

    public void addPageFooterView() {
        if (!footerAdded && pageFooter != null) {
            addFooterView(pageFooter, null, false);
            footerAdded = true;
        }
    }

    public void removePageFooterView() {
        if (footerAdded) {
            removeFooterView(pageFooter);
            footerAdded = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onMyScrollListener != null) {
            onMyScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onMyScrollListener != null) {
            onMyScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The last row (the footer, when added) is on screen: ask for the next page once. Only
        // rows of a page (not headers and footers alone) make a next page to ask for.
        if (pageEnable && !loading && scrollPageListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            // Posted, so the request starts after the list has finished its layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    if (scrollPageListener != null) {
                        scrollPageListener.onPage();
                    }
                }
            });
        }
    }

    public interface ScrollPageListener {
        void onPage();
    }

    public interface OnMyScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
