package com.telronix.android.act.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.util.RefreshLayoutStyler;
import com.telronix.android.views.OnScrollPageListener;
import com.telronix.android.views.PageableListView;
import com.beldania.common.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list screen: page starts at 1 with 20 rows per page, and a swipe refresh goes back to page
 * 1.
 */
public class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        OnScrollPageListener {
    /**
     * 适配器
     */
    public a_2<T> adapter;

    /**
     * 列表
     */
    public PageableListView listView;

    public SwipeRefreshLayout refreshLayout;

    /**
     * 当前的页数
     */
    public int page = 1;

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

    @Override
    public void handleArguments(Bundle bd) {
    }

    /**
     * 子类可以重写该方法，或在返回数据的时候，直接为 items赋值
     *
     * @param results
     */
    public void appendItems(List<T> results) {
        if (pageEnabled) {
            // A page shorter than 20 rows is taken as the last one, and so is an empty page. A
            // full page of 20 keeps paging on.
            if (results.size() < pageSize) {// 当前不是分页查询，或者当前页是最后一页
                listView.hideFooter();
                listView.setPageEnable(false);
            } else {
                listView.showFooter();
                listView.setPageEnable(true);
            }
        }
        // items is cleared here but filled only by subclasses. finishLoading reads it to decide on
        // the empty hint.
        if (page == 1) {
            // 当是第一页数据的时候，清空原来的数据
            items.clear();
        }
        if (adapter != null) {
            adapter.a(results);
        }
    }

    /**
     * 动态设置是否关闭刷新
     *
     * @param enabled 是否打开刷新，默认为true
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * 初始化视图
     */
    public void initViews() {

        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl);
        RefreshLayoutStyler.apply(refreshLayout);
        listView = (PageableListView) this.findViewById(R.id.listview);
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(true);
        listView.setOnScrollPageListener(this);
        refreshLayout.setOnRefreshListener(this);

        initListSettings();
        handleArguments(getIntent().getExtras());

    }

    /**
     * 动态设置是否可以分页，默认可以分页
     *
     * @param pageEnabled
     */
    public void setPageEnabled(boolean pageEnabled) {
        this.pageEnabled = pageEnabled;
        listView.setPageEnable(pageEnabled);
        if (!pageEnabled) {
            listView.hideFooter();
        }
    }

    /**
     * 开始加载数据；列表正在加载时不重复进入加载状态
     */
    public void loadData() {
        // Skipped while the list reports loading, so a scroll during a load does not start a
        // second one.
        if (listView == null || !listView.isLoading()) {
            if (listView != null) {
                listView.startLoading();
            }
            hideLoading();
        }
    }

    /**
     * setShowEmptyHint(boolean) to change the empty view.
     *
     * @param showEmptyHint
     */
    public void setShowEmptyHint(boolean showEmptyHint) {
        this.showEmptyHint = showEmptyHint;
        if (!showEmptyHint && loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNextPage() {
        page++;
        loadData();
    }

    public void initListSettings() {
        // 初始化的时候设置 可以分页、可以刷新
        setPageEnabled(true);
        setRefreshEnabled(true);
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

    public void bindAdapter() {
        if (listView != null && adapter != null) {
            listView.showFooter();// 把带上一页的footer显示出来
            listView.setAdapter(adapter);
            listView.hideFooter();// 预先隐藏footer
        }
    }

    public void finishLoading() {
        hideLoading();
        if (listView != null) {
            listView.stopLoading();
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // The hint appears only when no items are held, and only if showEmptyHint is true.
        if (items.isEmpty()) {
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
        super.onCreate(savedInstanceState);
        // initViews calls handleArguments again after the views exist. It already ran once from
        // BaseActivity.onCreate.
        setContentView(R.layout.act_base_list_plus);
        initViews();
    }

    @Override
    public void onRefresh() {
        // Page and list paging state are reset before reloading, so appendItems clears the old
        // rows.
        page = 1;
        listView.reset();
        loadData();
    }

    /**
     * 保存一份响应的数据信息
     */
    public List<T> items = new ArrayList<T>();
}
