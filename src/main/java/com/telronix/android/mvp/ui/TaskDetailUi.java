/*
 * View contract for one CardTask's details, reporting an exchange result string and asking for
 * money to be refreshed.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.base.fragment.BaseUi;
import com.telronix.android.entity.CardTask;
import com.telronix.android.mvp.ui.callback.TaskDetailCallback;

public interface TaskDetailUi extends BaseUi<TaskDetailCallback> {

    void showCardTask(CardTask cardTask);

    void exChangeSu(String res);

    void refreshMoney();
}
