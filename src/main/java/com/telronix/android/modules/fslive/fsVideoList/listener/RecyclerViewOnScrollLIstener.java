package com.telronix.android.modules.fslive.fsVideoList.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a scroll comes to rest with the last item of the list in view, so one
 * scroll to the end asks for one more page.
 */
public abstract class RecyclerViewOnScrollLIstener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public RecyclerViewOnScrollLIstener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int itemCount = layoutManager.getItemCount();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && itemCount > 0
                && layoutManager.findLastVisibleItemPosition() == itemCount - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
