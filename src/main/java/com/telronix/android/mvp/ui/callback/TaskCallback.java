package com.telronix.android.mvp.ui.callback;

import android.view.View;
import android.widget.AdapterView;

import com.telronix.android.entity.Card;

import java.util.List;

/**
 * Tasks are listed per status and page; exChange submits a task id with the cards chosen for it.
 */
public interface TaskCallback {
    /**
     * 获取任务列表
     *
     * @param status
     * @param page
     */
    void getTask(int status, int page);

    /**
     * 点击兑换任务
     *
     * @param taskId
     * @param cards
     */
    void exChange(String taskId, List<Card> cards);

    /**
     * ItemClick事件
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
