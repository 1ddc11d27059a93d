/*
 * Presenter for the task list. The constructor has the application object inject the task model.
 * The callback forwards exchange requests (a task id with all collected cards) and page loads (a
 * page and a type) to that model, together with the UI it was built for. Item clicks and
 * populateUi do nothing.
 */
package com.telronix.android.mvp.presenter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.telronix.android.base.FishApplication;
import com.telronix.android.entity.Card;
import com.telronix.android.mvp.model.TaskModel;
import com.telronix.android.mvp.ui.TaskUi;
import com.telronix.android.mvp.ui.callback.TaskCallback;
import com.beldania.android.mvp.Presenter;

import javax.inject.Inject;

import java.util.List;

public class TaskPresenter extends Presenter<TaskUi,TaskCallback> {

    @Inject
    TaskModel taskModel;

    public TaskPresenter(Context context, TaskUi ui) {
        super(ui);
        FishApplication.from(context).inject(this);
    }

    @Override
    protected void populateUi(TaskUi taskUi) {

    }

    @Override
    protected TaskCallback createUiCallback(final TaskUi ui) {

        return new TaskCallback() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void exChange(String taskId, List<Card> allGotCards) {
                // The model receives the ui captured when the callback was created, so results go
                // to that view.
                taskModel.exChange(ui,taskId,allGotCards);
            }

            @Override
            public void getTask(int page, int type) {
                // page and type reach the model unchanged; the callback adds no paging state of
                // its own.
                taskModel.getTasks(ui,page,type);
            }
        };
    }
}
