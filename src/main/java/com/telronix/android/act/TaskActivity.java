/*
 * Hosts the task list fragment and refreshes it when an ExchangeRefreshEvent requesting a refresh
 * is posted on the EventBus.
 */
package com.telronix.android.act;

import android.os.Bundle;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.TaskListFragment;
import com.telronix.android.utils.event.ExchangeRefreshEvent;

import de.greenrobot.event.EventBus;

public class TaskActivity extends BaseActivity {
    private TaskListFragment taskFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskFragment = new TaskListFragment();
        addFragment(taskFragment);
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		 // onStart runs again on each return to the foreground, so the check avoids a second
		 // registration. Unregistering waits for onDestroy, so events also arrive while the
		 // activity is stopped.
		 if (!EventBus.getDefault().isRegistered(this)) {
			 EventBus.getDefault().register(this);
	        }
	}
    
    @Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
        }
		super.onDestroy();
	}

   	public void onEvent(ExchangeRefreshEvent event) {
   		if (taskFragment != null && event != null && event.isRefresh()) {
   			taskFragment.setRefresh();
   		}
   	}
}
