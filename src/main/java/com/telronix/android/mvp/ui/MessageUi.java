package com.telronix.android.mvp.ui;

import com.telronix.android.entity.Notification;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.MessageUiCallback;

/**
 * 消息列表页面
 */
public interface MessageUi extends BaseRequestUi<Notification,MessageUiCallback> {
}
