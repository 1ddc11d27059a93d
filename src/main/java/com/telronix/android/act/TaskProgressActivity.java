/*
 * Creates a TaskProgressFragment in onCreate and adds it through addFragment, keeping no reference
 * to it afterwards.
 */
package com.telronix.android.act;

import android.os.Bundle;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.fragment.TaskProgressFragment;

/**
 * 任务进度页面
 */
public class TaskProgressActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskProgressFragment taskProgressFragment = new TaskProgressFragment();
        addFragment(taskProgressFragment);
    }
}
