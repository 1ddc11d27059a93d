package com.telronix.android.utils.event;

/**
 * 兑换后刷新任务列表
 */
public class ExchangeRefreshEvent {

    private final boolean isRefresh;

    public ExchangeRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
