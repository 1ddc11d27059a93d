/*
 * Paged list screen built on a PageableListView inside a SwipeRefreshLayout. A subclass calls
 * requestData to start a load, passes rows to requestSuccess, then calls requestFinished.
 * requestSuccess decides from the row count whether another page exists and clears data on page 1.
 * requestFinished stops the spinners, rolls back a page index whose page never arrived and shows
 * the hint layout when data is empty. Scrolling to the end calls onPage, which advances pageindex,
 * and pull-to-refresh resets it to 1.
 */
package com.telronix.android.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.StyleUtils;
import com.telronix.android.views.PageableListView;
import com.beldania.common.ui.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        PageableListView.ScrollPageListener {
    /**
     * 适配器
     */
    public MyBaseAdapter<T> adapter;

    /**
     * 列表
     */
    public PageableListView mListView;

    public SwipeRefreshLayout refreshLayout;

    /**
     * 当前的页数
     */
    public int pageindex = 1;

    /**
     * 每页显示的数量
     */
    private int pageSize = 20;

    /**
     * 当前页面是否还有下一页，即：是否支持实现分页
     */
    private boolean pageEnabled = true;

    /**
     * 缺省页
     */
    private LinearLayout loadingLayout;

    private TextView hintText;

    private ImageView hintIcon;

    private boolean showEmptyHint = true;

    /**
     * False from requestData until requestSuccess delivers the page.
     */
    private boolean pageArrived = true;

    @Override
    public void getExtraData(Bundle bd) {
    }

    /**
     * 子类可以重写该方法，或在返回数据的时候，直接为 data赋值
     *
     * @param results
     */
    public void requestSuccess(List<T> results) {
        pageArrived = true;
        if (pageEnabled) {
            // With pageSize 20, a result of 20 rows keeps the footer and paging on, while a result
            // of 7 rows removes the footer and turns paging off.
            if (results.size() < pageSize) {// 当前不是分页查询，或者当前页是最后一页
                mListView.removePageFooterView();
                mListView.setPageEnable(false);
            } else {
                mListView.addPageFooterView();
                mListView.setPageEnable(true);
            }
        }
        // data is cleared here but filled only by subclasses. requestFinished reads it to decide on
        // the empty hint.
        if (pageindex == 1) {
            // 当是第一页数据的时候，清空原来的数据
            data.clear();
        }
        // Rows are appended to the adapter; on page 1, only data is cleared here.
        if (adapter != null) {
            adapter.add(results);
        }
    }

    /**
     * 动态设置是否关闭刷新
     *
     * @param enabled 是否打开刷新，默认为true
     */
    public void setRefreshable(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * 初始化视图
     */
    public void initViews() {

        // Needs the act_base_list_plus layout, which onCreate sets just before calling this.
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl);
        StyleUtils.setColorSchemeResources(refreshLayout);
        mListView = (PageableListView) this.findViewById(R.id.listview);
        mListView.setDividerHeight(0);
        mListView.setFooterDividersEnabled(true);
        mListView.setOnScrollPageListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Calls findHeaderViews, so the hint views also come from the inflated layout.
        initListSettings();
        getExtraData(getIntent().getExtras());

    }

    /**
     * 动态设置是否可以分页，默认可以分页
     *
     * @param pageEnabled
     */
    public void setPageEnabled(boolean pageEnabled) {
        this.pageEnabled = pageEnabled;
        // Dereferences mListView, so this must not run before initViews has found it.
        mListView.setPageEnable(pageEnabled);
        if (!pageEnabled) {
            mListView.removePageFooterView();
        }
    }

    /**
     * 开始加载数据；列表正在加载时不重复进入加载状态
     */
    public void requestData() {
        pageArrived = false;
        // While the list is already loading, only pageArrived is reset; otherwise the list enters
        // loading and the empty hint is hidden.
        if (mListView == null || !mListView.isLoading()) {
            if (mListView != null) {
                mListView.loadStart();
            }
            hideLoading();
        }
    }

    /**
     * setShowEmptyHint(boolean) to change the empty view.
     *
     * @param showEmptyHint
     */
    public void setEmptyable(boolean showEmptyHint) {
        this.showEmptyHint = showEmptyHint;
        // Turning the hint off also hides it if it is currently showing.
        if (!showEmptyHint && loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPage() {
        // The index advances before the request is made, and requestFinished undoes this if no
        // page arrives.
        pageindex++;
        requestData();
    }

    public void initListSettings() {
        // 初始化的时候设置 可以分页、可以刷新
        setPageEnabled(true);
        setRefreshable(true);
        findHeaderViews();
    }


    /**
     * 查找缺省页的视图ID
     */
    public void findHeaderViews() {
        loadingLayout = (LinearLayout) this.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.GONE);
        hintText = (TextView) this.findViewById(R.id.hint_text);
        hintIcon = (ImageView) this.findViewById(R.id.hint_icon);
    }

    public void setAdapter() {
        if (mListView != null && adapter != null) {
            mListView.addPageFooterView();// 把带上一页的footer显示出来
            mListView.setAdapter(adapter);
            mListView.removePageFooterView();// 预先隐藏footer
        }
    }

    public void requestFinished() {
        // A page that onPage asked for but that did not arrive is asked for again on the next
        // scroll.
        if (!pageArrived && pageindex > 1) {
            // For example, if onPage moved the index from 2 to 3 and requestSuccess never ran, the
            // index goes back to 2.
            pageindex--;
        }
        pageArrived = true;
        hideLoading();
        if (mListView != null) {
            mListView.loadFinished();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // An empty list shows the hint layout, but only when showEmptyHint is true.
        if (data.isEmpty()) {
            showLoading();
        }
    }

    private void showLoading() {
        if (loadingLayout != null && showEmptyHint) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs handleArguments before setContentView, so no list views exist at
        // that point.
        super.onCreate(savedInstanceState);
        // initViews calls getExtraData again after the views exist. It already ran once from
        // BaseActivity.onCreate.
        setContentView(R.layout.act_base_list_plus);
        initViews();
    }

    @Override
    public void onRefresh() {
        // Page and list paging state are reset before reloading, so requestSuccess clears the old
        // rows.
        pageindex = 1;
        // Resetting the list and index before requestData means the next requestSuccess clears the
        // old rows.
        mListView.reset();
        requestData();
    }

    /**
     * 保存一份响应的数据信息
     */
    public List<T> data = new ArrayList<T>();
}
