package com.telronix.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.act.TaskDetailActivity;
import com.telronix.android.base.fragment.BaseListFragment;
import com.telronix.android.entity.CardTask;
import com.telronix.android.mvp.presenter.TaskPresenter;
import com.telronix.android.mvp.ui.TaskUi;
import com.telronix.android.mvp.ui.callback.TaskCallback;
import com.telronix.android.utils.ImageLoaderUtils;
import com.beldania.android.mvp.Presenter;
import com.beldania.common.ui.MyBaseAdapter;

import java.util.List;

/**
 * The card-exchange tasks, a page at a time. A row shows the task's cover, title and collected
 * cards, and once all are collected an exchange button; tapping a row opens the task's detail.
 */
public class TaskListFragment extends BaseListFragment<CardTask> implements TaskUi {

    private TaskCallback callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public Presenter setPresenter() {
        return new TaskPresenter(getActivity(), this);
    }

    @Override
    public void setUiCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachUi() {
        super.onAttachUi();
        requestData();
    }

    @Override
    public void initViews() {
        super.initViews();
        adapter = new TaskAdapter(getActivity(), data);
        setAdapter();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // TaskDetailFragment reads the task from its activity's intent.
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("card_task", data.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestData() {
        super.requestData();
        // TaskPresenter hands both on to TaskModel.getTasks as page index and page size.
        callback.getTask(pageindex, getDefaultPageLimit());
    }

    /**
     * An exchange from this list went through: load the tasks again from the first page.
     */
    @Override
    public void refresh() {
        onRefresh();
    }

    /**
     * An exchange on the detail screen went through (TaskActivity hears it).
     */
    @Override
    public void setRefresh() {
        onRefresh();
    }

    private class TaskAdapter extends MyBaseAdapter<CardTask> {

        TaskAdapter(Context context, List<CardTask> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
            }
            final CardTask task = data.get(position);
            // getExchange counts the collected cards into task.got when first called.
            boolean complete = task.getExchange() == 1;
            ImageLoaderUtils.showSampleRoundImg((ImageView) convertView.findViewById(R.id.iv_task_cover),
                    task.cover.getX160(), 6, null);
            ((TextView) convertView.findViewById(R.id.tv_task_title)).setText(task.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_task_progress)).setText(
                    getString(R.string.task_progress_str, task.got, task.cards.size()));
            Button exchange = (Button) convertView.findViewById(R.id.btn_task_exchange);
            exchange.setVisibility(complete ? View.VISIBLE : View.GONE);
            exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.exChange(task.award_card.get_id(), task.cards);
                }
            });
            return convertView;
        }
    }
}
