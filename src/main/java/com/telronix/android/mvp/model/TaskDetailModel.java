/*
 * Loads one card task and runs a card exchange for the task-detail screen, and reports results
 * through TaskDetailUi callbacks. getTask asks CardApi for tasks matching a task id, sorts the
 * first task's cards with TaskDetailModel$SortComparator so that higher got comes first, and
 * passes the task to the UI. exChange joins the card ids into a comma-separated string and sends
 * it to CardApi.exchangeCards. On success it shows a toast, refreshes money, marks the award card,
 * updates the UI and posts an ExchangeRefreshEvent. The class keeps no state between calls.
 */
package com.telronix.android.mvp.model;

import android.content.Context;

import com.telronix.android.R;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.CardTask;
import com.telronix.android.entity.CardTaskList;
import com.telronix.android.net.CardApi;
import com.telronix.android.net.callback.StringCallback;
import com.telronix.android.net.callback.TypedCallback;
import com.telronix.android.utils.event.ExchangeRefreshEvent;
import com.telronix.android.mvp.ui.TaskDetailUi;
import com.beldania.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class TaskDetailModel {

    @Inject
    public TaskDetailModel() {
    }

    final void sort(List<Card> cards) {
        // Sorts the caller's list in place. Collections.sort is stable, so cards with equal got
        // keep their server order.
        Collections.sort(cards, new TaskDetailModel$SortComparator(this));
    }

    /**
     * 兑换
     *
     * @param context
     * @param taskDetailUi
     * @param taskId
     * @param awardCardId
     * @param cards
     */
    public void exChange(final Context context, final TaskDetailUi taskDetailUi, final String taskId,
                         final String awardCardId, List<Card> cards) {
        // A null or empty list sends no request and triggers no UI callback.
        if (cards == null || cards.size() == 0) {
            return;
        }
        int size = cards.size();
        // For example, ids a, b, c become "a,b,c". A single card gives "a" with no trailing comma.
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
                ToastUtils.show(
                        context,
                        context.getString(R.string.tip_successful_execution));
                taskDetailUi.refreshMoney();
                CardApi.markAwardCard(awardCardId);
                taskDetailUi.exChangeSu(awardCardId);
                EventBus.getDefault().post(new ExchangeRefreshEvent(true));
            }
        });

    }

    /**
     * 获取任务
     *
     * @param taskDetailUi
     * @param taskId
     */
    public void getTask(final TaskDetailUi taskDetailUi, final String taskId) {
        CardApi.getCardTasks(0, 0, taskId,
                new TypedCallback<CardTaskList>(CardTaskList.class) {

                    @Override
                    public void onSuccess(CardTaskList response) {
                        // Only the first task in the response is shown. Its cards are reordered
                        // before the UI sees them.
                        CardTask task = response.items.get(0);
                        sort(task.cards);
                        taskDetailUi.showCardTask(task);
                    }
                });
    }
}
