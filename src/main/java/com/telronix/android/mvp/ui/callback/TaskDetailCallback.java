/*
 * Task detail callback where getTask receives the TaskDetailUi and a task id, clickExChange takes
 * a card id, a task id and cards, and onItemClick takes nothing.
 */
package com.telronix.android.mvp.ui.callback;

import com.telronix.android.entity.Card;
import com.telronix.android.mvp.ui.TaskDetailUi;

import java.util.List;

public interface TaskDetailCallback {
    void getTask(TaskDetailUi ui, String taskId);

    void clickExChange(String cardId, String taskId, List<Card> cards);

    void onItemClick();
}
