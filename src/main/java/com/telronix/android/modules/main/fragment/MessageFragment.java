/*
 * Shows a paged list of Notification items through a MessageAdapter over the base list fragment's
 * data. Item taps and page loads are delegated to a MessageUiCallback set by the presenter side.
 * requestData asks the callback for messages only when a user is logged in. From page 2 on it also
 * passes a cursor taken from the last notification already loaded.
 */
package com.telronix.android.modules.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseListFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.Notification;
import com.telronix.android.modules.main.adapter.MessageAdapter;
import com.telronix.android.mvp.presenter.MessagePresenter;
import com.telronix.android.mvp.ui.MessageUi;
import com.telronix.android.mvp.ui.callback.MessageUiCallback;
import com.telronix.android.utils.LoginManager;

public class MessageFragment extends BaseListFragment<Notification> implements MessageUi {

    private MessageUiCallback mCallback;
    /**
     * Cursor sent with page requests: the seconds value of the newest-loaded item's modified time,
     * kept as a String between requests.
     */
    private String last;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are built here rather than in onCreateView, so the list, adapter and empty state
        // exist only once the activity is created.
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        //布局
        adapter = new MessageAdapter(getActivity(), data);
        setAdapter();
        setEmptyMessage(R.string.empty_message);
        setEmptyIcon(R.drawable.empty_notification);

        // A zero divider height makes rows sit directly against each other.
        mListView.setDividerHeight(0);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data directly, so the adapter must render data in the same
                // order with no header rows.
                mCallback.onItemClick(data.get(position));
            }
        });
    }

    @Override
    public void setUiCallback(MessageUiCallback messageUiCallback) {
        mCallback = messageUiCallback;
    }

    @Override
    public Presenter setPresenter() {
        return new MessagePresenter(getActivity(), this);
    }

    @Override
    public void requestData() {
        super.requestData();
        // Runs after the base class has handled the request, so pageindex already holds the page
        // being asked for.
        getData();
    }

    /**
     * Trace: pageindex 3 with 20 loaded items gives last = data.get(19).modified.getSec(), then
     * getMessages(3, last). On page 1 no cursor is computed. Nothing is requested when no user is
     * logged in.
     */
    private void getData() {
        if (LoginManager.isLogin()) {
            if (pageindex != 1) {
                // Guards the size()-1 index, which would be -1 on an empty list.
                if (!data.isEmpty()) {
                    Notification lastNotification = data.get(data.size() - 1);
                    last = lastNotification.modified.getSec();
                }
            }
            mCallback.getMessages(pageindex, last);
        }
    }

}
