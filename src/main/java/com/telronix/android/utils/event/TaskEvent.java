/*
 * Holds a final boolean refresh flag that is fixed at construction and read through isRfresh().
 */
package com.telronix.android.utils.event;

/**
 * 用户任务状态
 */
public class TaskEvent {

    private final boolean isRfresh;

    public TaskEvent(boolean isFresh) {
        this.isRfresh = isFresh;
    }

    public boolean isRfresh() {
        return isRfresh;
    }
}
