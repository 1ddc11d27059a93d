/*
 * Shows a paged list of live cameras in a RecyclerView with a header and a footer, loading pages
 * through FsVideoPresenter, which reports back via showListWithResult or showErr. index holds the
 * next page number to request: it starts at 1 and goes up by one after each page arrives. total
 * from the latest response decides, through isMore, whether the scroll listener may ask for more
 * and which footer indicator is shown. Reload clears the list and starts again at page 1.
 */
package com.telronix.android.modules.fslive.fsVideoList;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.entity.FsCameraLists;
import com.telronix.android.modules.fslive.fsVideoList.adapter.LiveListAdapter;
import com.telronix.android.modules.fslive.fsVideoList.listener.RecyclerViewOnScrollLIstener;
import com.telronix.android.modules.fslive.fsVideoList.presenter.FsVideoPresenter;
import com.telronix.android.modules.fslive.fsVideoList.presenter.IFsVideoPresenter;
import com.telronix.android.modules.fslive.fsVideoList.view.IFsVideoView;

import java.util.ArrayList;
import java.util.List;

public class FSVideoActivity extends BaseActivity implements IFsVideoView, View.OnClickListener {


    private RecyclerView rcvLiveList;
    private LiveListAdapter liveListAdapter;
    private LinearLayoutManager linearLayoutManager;

    private IFsVideoPresenter fsVideoPresenter;

    private ImageView ivClose;
    private TextView tvReload;
    private RelativeLayout rlLoading;

    private List<FsCamera> data = new ArrayList<>();
    /**
     * Next page to request, counted from 1.
     */
    private int index;
    /**
     * Item count reported by the server; it stays 0 until the first response.
     */
    private int total;

    private View headerView;
    private View footerView;
    private ProgressBar pbMore;
    private TextView tvNoMore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fs_video);

        initView();
        initData();
    }

    private void initData() {
        fsVideoPresenter = new FsVideoPresenter(this);

        index = 1;
        fsVideoPresenter.getData(index);
    }

    private void initView() {
        tvReload = (TextView) findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(this);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        rcvLiveList = (RecyclerView) findViewById(R.id.rcv_live_list);

        // The adapter is given the same list object that later pages are appended to, so
        // notifyDataSetChanged is enough to show them.
        liveListAdapter = new LiveListAdapter(this, data);

        //添加头尾视图
        headerView = LayoutInflater.from(this).inflate(R.layout.live_list_header, null, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.live_list_footer, null, false);

        pbMore = (ProgressBar) footerView.findViewById(R.id.pb_more);
        tvNoMore = (TextView) footerView.findViewById(R.id.tv_no_more);

        liveListAdapter.setFooterView(footerView);
        liveListAdapter.setHeaderView(headerView);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvLiveList.setLayoutManager(linearLayoutManager);
        rcvLiveList.setAdapter(liveListAdapter);
        rcvLiveList.addOnScrollListener(new RecyclerViewOnScrollLIstener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // onLoadMore requests page index only when isMore holds.
                if (isMore()) {
                    fsVideoPresenter.getData(index);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_reload:
                // Resetting index and clearing the list before the request makes the next response
                // fill an empty list and move index from 1 to 2.
                index = 1;
                data.clear();
                liveListAdapter.notifyDataSetChanged();
                fsVideoPresenter.getData(index);
                break;
        }
    }

    @Override
    public void showListWithResult(FsCameraLists fsCameraList) {
        // A null result changes nothing, so the loading view stays visible.
        if (fsCameraList != null) {
            data.addAll(fsCameraList.getFsCameraList());
            total = fsCameraList.getTotal();
            // After page 1 arrives index is 2, the page the next load-more asks for.
            index++;
            setFooter();
            liveListAdapter.notifyDataSetChanged();
            setFooter();
            hideLoading();
            tvReload.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErr() {
        // Rows already loaded stay in the list; only the reload button and the loading view
        // change.
        tvReload.setVisibility(View.VISIBLE);
        hideLoading();
    }

    private void setFooter() {
        // The progress bar shows while more pages exist and the no-more text shows otherwise.
        // INVISIBLE keeps the footer's height fixed.
        pbMore.setVisibility(isMore() ? View.VISIBLE : View.INVISIBLE);
        tvNoMore.setVisibility(!isMore() ? View.VISIBLE : View.INVISIBLE);
    }

    public void hideLoading() {
        rlLoading.setVisibility(View.GONE);
    }


    /**
     * The page count rounds up. With a page size of 10 and total 25, there are 3 pages, so more
     * exist while index <= 3. A total of 0 gives 0 pages, so there is never more.
     */
    private boolean isMore() {
        // Because index is the next page, after the third page of 25 items index is 4 and this
        // returns false.
        int pageCount = total / Constants.DEFATUL_PAGE_SIZE_INT;
        if (total % Constants.DEFATUL_PAGE_SIZE_INT != 0) {
            pageCount++;
        }
        return index <= pageCount;
    }

}
