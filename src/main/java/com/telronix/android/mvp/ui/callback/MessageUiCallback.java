package com.telronix.android.mvp.ui.callback;

import com.telronix.android.entity.Notification;

public interface MessageUiCallback {
    /**
     * 加载消息列表
     *
     * @param page
     * @param at        本页最后一条消息的id，第一次请求传0
     */
    void getMessages(int page, String at);

    /**
     * Item click回调
     *
     * @param notification
     */
    void onItemClick(Notification notification);
}
