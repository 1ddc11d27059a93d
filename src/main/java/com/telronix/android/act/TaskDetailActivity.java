/*
 * Creates a TaskDetailFragment in onCreate and adds it through the base activity's addFragment.
 */
package com.telronix.android.act;

import android.os.Bundle;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.TaskDetailFragment;

public class TaskDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskDetailFragment taskDetailFragment = new TaskDetailFragment();
        addFragment(taskDetailFragment);
    }
}
