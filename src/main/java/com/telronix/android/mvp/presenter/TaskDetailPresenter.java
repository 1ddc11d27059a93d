/*
 * Presenter for the task detail screen. It keeps the Context, has the application object inject
 * the model, and builds a callback that routes view events. Item clicks open the task progress
 * screen. Exchange clicks pass the task id, card id and card list to the model together with the
 * Context and UI. getTask loads a task into whichever UI the caller supplies.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;

import com.telronix.android.act.TaskProgressActivity;
import com.telronix.android.base.FishApplication;
import com.telronix.android.entity.Card;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.mvp.model.TaskDetailModel;
import com.telronix.android.mvp.ui.TaskDetailUi;
import com.telronix.android.mvp.ui.callback.TaskDetailCallback;
import com.beldania.android.mvp.Presenter;

import javax.inject.Inject;

import java.util.List;

public class TaskDetailPresenter extends Presenter<TaskDetailUi,TaskDetailCallback>{

    /**
     * Kept for screen navigation and for the exchange call, both of which need it after
     * construction.
     */
    Context context;

    @Inject
    TaskDetailModel taskDetailModel;

    public TaskDetailPresenter(Context context, TaskDetailUi ui) {
        super(ui);
        this.context = context;
        FishApplication.from(context).inject(this);
    }

    @Override
    protected void populateUi(TaskDetailUi taskDetailUi) {

    }

    @Override
    protected TaskDetailCallback createUiCallback(final TaskDetailUi ui) {

        return new TaskDetailCallback() {

            @Override
            public void onItemClick() {
                SkipUtils.skipToActivity(context,TaskProgressActivity.class);
            }

            @Override
            public void clickExChange(String taskId, String cardId, List<Card> list) {
                taskDetailModel.exChange(context,ui,taskId,cardId,list);
            }

            @Override
            public void getTask(TaskDetailUi ui,String taskID) {
                taskDetailModel.getTask(ui,taskID);
            }
        };
    }

}
