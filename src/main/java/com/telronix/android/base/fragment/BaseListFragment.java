/*
 * Paged, pull-to-refresh list fragment. Subclasses call initViews once the layout is inflated,
 * extend requestData to fetch a page, and report back through requestSuccess, requestFailure and
 * requestFinished. pageindex starts at 1: onPage advances it, a swipe refresh resets it to 1, and
 * requestFinished moves it back if the page never arrived. A page shorter than the page limit
 * turns paging off, and an empty data list after a request shows the empty view. A full-screen
 * loading GIF, picked at random, covers the list until a result or the finish call.
 */
package com.telronix.android.base.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.utils.StyleUtils;
import com.telronix.android.views.PageableListView;
import com.beldania.common.ui.MyBaseAdapter;
import com.beldania.common.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseListFragment<T> extends BaseFragment implements
        PageableListView.ScrollPageListener, SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public PageableListView mListView;
    public MyBaseAdapter<T> adapter;
    /**
     * 1-based page number. onRefresh resets it to 1, onPage advances it, and requestSuccess clears
     * data only when it is 1.
     */
    public int pageindex = 1;
    /**
     * A page with fewer items than this (20 unless changed) is treated as the last page.
     */
    private int defaultPageLimit = 20;
    private boolean pageable = true;
    /**
     * When false, showEmptyView never shows the empty layout.
     */
    private boolean emptyViewVisible = true;

    /** 列表数据 */
    public List<T> data = new ArrayList<>();

    private TextView tvEmpty;
    private ImageView ivEmpty;
    private GifView ivGifLoading;
    private LinearLayout layoutEmpty, layoutFullLoading;
    private TypedArray gifTypedArray;
    /**
     * When false, showFullLoading returns at once, and setEnableFullLoading hides any visible
     * overlay.
     */
    private boolean enableFullLoading = true;

    /**
     * Side of the square loading GIF: half of Constants.WIDTH, computed when the fragment is
     * constructed.
     */
    private int gifWidth = Constants.WIDTH / 2;

    /**
     * Ensures the GIF image, type and size are set only once, on the first showFullLoading.
     */
    private boolean hasInitGif = false;

    /**
     * False from requestData until requestSuccess delivers the page; no subclass reports failure.
     */
    private boolean pageArrived = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_list,
                container, false);
        return rootView;
    }

    @Override
    public void onPage() {
        // The index moves forward before the request; requestFinished moves it back if no page
        // arrived, so the failed page is requested again.
        pageindex++;
        requestData();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and resets the list's paging state before fetching. The old
        // data is cleared only when the first page arrives in requestSuccess.
        pageindex = 1;
        mListView.reset();
        requestData();
    }

    public void setDefaultPageLimit(int defaultPageLimit) {
        this.defaultPageLimit = defaultPageLimit;
    }

    public int getDefaultPageLimit() {
        return defaultPageLimit;
    }

    public void initViews() {
        // Holds the array of loading GIFs that getLoadingGif picks from; recycled in
        // onDestroyView.
        gifTypedArray = getResources().obtainTypedArray(R.array.gif_loading);

        // initViews reads getView(), so it must run after onCreateView has returned the layout.
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(
                R.id.swipe_container);
        StyleUtils.setColorSchemeResources(mSwipeRefreshLayout);

        // Found before initDefault, whose setPageable calls into the list.
        mListView = (PageableListView) getView().findViewById(
                R.id.listview_pull_to_refresh);
        mListView.setDividerHeight(0);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnScrollPageListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initDefault();

        // The hook receives the fragment's arguments, which are null if none were set.
        getExtraData(getArguments());

        // init loading stuff
        layoutFullLoading = (LinearLayout) getView().findViewById(
                R.id.layout_full_loading);
        ivGifLoading = (GifView) getView().findViewById(R.id.iv_gif_loading);
        if (ivGifLoading != null) {
            ViewGroup.LayoutParams params = ivGifLoading.getLayoutParams();
            // Sizes the GIF to a gifWidth square before showing the overlay.
            params.width = gifWidth;
            params.height = gifWidth;

            showFullLoading();
        }
    }

    public void getExtraData(Bundle bundle) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gifTypedArray != null) {
            gifTypedArray.recycle();
            gifTypedArray = null;
        }
    }

    public void setEmptyLayoutMarginTop(int margin) {
        // Requires layoutEmpty to be set (initDefault does that) and to sit in a RelativeLayout.
        // The existing params object is edited in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutEmpty
                .getLayoutParams();
        params.topMargin = margin;
    }

    public void initDefault() {
        setPageable(true);
        setRefreshable(true);
        setEmptyViewVisible();
    }

    public void setEnableFullLoading(boolean enable) {
        this.enableFullLoading = enable;
        if (!enableFullLoading)
            hideFullLoading();
    }

    public void setRefreshable(boolean refreshable) {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(refreshable);
    }

    public void setPageable(boolean pageable) {
        this.pageable = pageable;

        mListView.setPageEnable(pageable);
        // Turning paging off also drops the footer. Turning it on does not add one; requestSuccess
        // adds it when a full page arrives.
        if (!pageable)
            mListView.removePageFooterView();
    }

    public void setEmptyable(boolean emptyable) {
        this.emptyViewVisible = emptyable;

        if (!emptyable && layoutEmpty != null)
            layoutEmpty.setVisibility(View.GONE);
    }

    public void setEmptyViewVisible() {
        // Looks up the empty layout, its text and its icon, and starts the layout hidden;
        // showEmptyView makes it visible later.
        layoutEmpty = (LinearLayout) getView().findViewById(R.id.layout_empty);
        layoutEmpty.setVisibility(View.GONE);
        tvEmpty = (TextView) getView().findViewById(R.id.tv_empty);
        ivEmpty = (ImageView) getView().findViewById(R.id.iv_empty);
    }

    private void showEmptyView() {
        if (layoutEmpty != null && emptyViewVisible)
            layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (layoutEmpty != null)
            layoutEmpty.setVisibility(View.GONE);
    }

    public void setEmptyIconVisibility(int visibility) {
        if (ivEmpty != null)
            ivEmpty.setVisibility(visibility);
    }

    public void setEmptyMessageVisibility(int visibility) {
        if (tvEmpty != null)
            tvEmpty.setVisibility(visibility);
    }

    public void setEmptyIcon(int drawableId) {
        if (ivEmpty != null) {
            ivEmpty.setBackgroundResource(drawableId);
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyMessage(int stringId) {
        if (tvEmpty != null) {
            tvEmpty.setText(stringId);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyMessage(String message) {
        if (tvEmpty != null) {
            tvEmpty.setText(message);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void setAdapter() {
        if (mListView != null && adapter != null) {
            // The footer is added before the adapter is set and removed right after, so the list
            // starts without a footer until requestSuccess adds one for a full page.
            mListView.addPageFooterView();
            mListView.setAdapter(adapter);
            mListView.removePageFooterView();
        }
    }

    /**
     * 请求数据前的准备工作
     */
    public void requestData() {
        // Cleared even when a load is already running, so requestFinished rolls back the page
        // unless requestSuccess comes first.
        pageArrived = false;
        // While a load is in progress, loadStart and hiding the empty view are skipped.
        if (mListView == null || !mListView.isLoading()) {
            if (mListView != null) {
                mListView.loadStart();
            }
            hideEmptyView();
        }
    }

    /**
     * 请求成功
     */
    public void requestSuccess(List<T> newData) {
        // Set before the isAdded check, so a page that lands after the fragment was removed still
        // stops requestFinished from rolling back pageindex.
        pageArrived = true;
        if (!isAdded()) {
            return;
        }
        hideEmptyView();
        hideFullLoading();
        if (pageable) {
            // Example with the default limit of 20: 15 items marks the last page, so the footer
            // goes and paging stops; 20 items adds the footer and keeps paging on.
            if (newData.size() < defaultPageLimit) {
                mListView.removePageFooterView();
                mListView.setPageEnable(false);
            } else {
                mListView.addPageFooterView();
                mListView.setPageEnable(true);
            }
        }
        // Page 1 replaces the list: data is cleared before the new items are added through the
        // adapter.
        if (pageindex == 1) {
            data.clear();
        }
        if (adapter != null) {
            adapter.add(newData);
        }
    }

    public void requestFailure() {
        if (mListView != null) {
            mListView.removePageFooterView();
        }
    }

    public void requestFinished() {
        // Example: at page 2, onPage moves to 3. If requestFinished then comes without
        // requestSuccess, pageindex goes back to 2. Page 1 is never decremented.
        if (!pageArrived && pageindex > 1) {
            pageindex--;
        }
        pageArrived = true;

        if (!isAdded()) {
            return;
        }

        if (mListView != null)
            mListView.loadFinished();

        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        // An empty list after any request, successful or not, shows the empty view unless
        // setEmptyable(false) was called.
        if (data.isEmpty()) {
            showEmptyView();
        }

        hideFullLoading();
    }

    public void showFullLoading() {
        if (!enableFullLoading) {
            return;
        }
        if (layoutFullLoading != null && ivGifLoading != null) {
            layoutFullLoading.setVisibility(View.VISIBLE);
            if (!hasInitGif) {
                hasInitGif = true;
                ivGifLoading.setGifImage(getLoadingGif());
                ivGifLoading.setGifImageType(GifView.GifImageType.COVER);
                ivGifLoading.setShowDimension(gifWidth, gifWidth);
            }
        }
    }

    public void hideFullLoading() {
        if (layoutFullLoading != null) {
            layoutFullLoading.setVisibility(View.GONE);
        }
    }

    private int getLoadingGif() {
        // Picks a random entry of the gif_loading array; an entry without a resource id falls back
        // to gif_clownfish.
        int postion = RandomUtils.random(gifTypedArray.length() - 1);
        return gifTypedArray.getResourceId(postion, R.drawable.gif_clownfish);
    }

    //匯入自訂的view顯示
    public void SetSelfEmptyView(View aview){
        if (layoutEmpty !=null){
            // Each call adds one more view to the empty layout; the stock text and icon are
            // hidden.
            layoutEmpty.addView(aview);
        }
        //隱藏tv 和 iv
        if (tvEmpty !=null){
            tvEmpty.setVisibility(View.GONE);
        }
        if (ivEmpty !=null){
            ivEmpty.setVisibility(View.GONE);
        }
    }
}
