/*
 * View contract for a CardTask list through BaseRequestUi, with two refresh hooks.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.entity.CardTask;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.TaskCallback;

public interface TaskUi extends BaseRequestUi<CardTask, TaskCallback> {

    void refresh();

    void setRefresh();

}
