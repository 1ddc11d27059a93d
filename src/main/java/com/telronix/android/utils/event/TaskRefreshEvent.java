package com.telronix.android.utils.event;

/**
 * 任务列表刷新
 */
public class TaskRefreshEvent {

    private final boolean isRefresh;

    public TaskRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
