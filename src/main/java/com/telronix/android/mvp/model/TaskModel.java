/*
 * Fetches pages of card tasks and exchanges cards for an award on the task list screen, and
 * reports back through TaskUi. getTasks requests a page from CardApi and sorts the tasks in place
 * with TaskModel$SortComparator so that a higher exchange count comes first. It then hands the
 * list to the UI, and calls requestFinished from onFinish. exChange joins card ids with commas and
 * calls exchangeCards. Only when that succeeds does it call receiveAwardCard, and only that second
 * success refreshes the UI and posts a TaskRefreshEvent. No state is kept in the model.
 */
package com.telronix.android.mvp.model;

import com.telronix.android.entity.Card;
import com.telronix.android.entity.CardTask;
import com.telronix.android.entity.CardTaskList;
import com.telronix.android.net.CardApi;
import com.telronix.android.net.callback.StringCallback;
import com.telronix.android.net.callback.TypedCallback;
import com.telronix.android.utils.event.TaskRefreshEvent;
import com.telronix.android.mvp.ui.TaskUi;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class TaskModel {

    @Inject
    public TaskModel() {
    }

    final void sort(List<CardTask> cards) {
        Collections.sort(cards, new TaskModel$SortComparator(this));
    }

    /**
     * 兑换
     *
     * @param taskUi
     * @param awardCardId
     * @param cards
     */
    public void exChange(final TaskUi taskUi, final String awardCardId,
                         List<Card> cards) {
        // A null or empty list returns at once, with no network call and no refresh.
        if (cards == null || cards.size() == 0) {
            return;
        }
        int size = cards.size();
        // Builds the request value without a trailing comma: ids x and y give "x,y".
        String ids = "";
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                ids = ids + cards.get(i).get_id();
            } else {
                ids = ids + cards.get(i).get_id() + ",";
            }
        }
        String finalIds = ids;
        CardApi.exchangeCards(finalIds, new StringCallback() {

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                // The award request is nested inside the exchange callback, so it is sent only
                // after the exchange has succeeded.
                CardApi.receiveAwardCard(awardCardId, new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        taskUi.refresh();
                        EventBus.getDefault().post(new TaskRefreshEvent(true));
                    }
                });

            }
        });

    }

    /**
     * 获取任务
     *
     * @param taskUi
     * @param pageIndex
     * @param pageSize
     */
    public void getTasks(final TaskUi taskUi, int pageIndex, int pageSize) {
        // A null task id leaves the request unfiltered by task; pageIndex and pageSize are passed
        // through unchanged.
        CardApi.getCardTasks(pageIndex, pageSize, null,
                new TypedCallback<CardTaskList>(CardTaskList.class) {

                    @Override
                    public void onFinish() {
                        taskUi.requestFinished();
                    }

                    @Override
                    public void onSuccess(CardTaskList response) {
                        List<CardTask> list = response.items;
                        // Sorts the response list in place before the UI gets it: exchange counts
                        // 3, 7, 5 arrive as 7, 5, 3, and equal counts keep their order.
                        sort(list);
                        taskUi.requestSuccess(list);
                    }
                });
    }
}
