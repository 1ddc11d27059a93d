/*
 * Hosts one MessageFragment and sets the screen title. The fragment's data request waits until the
 * window first gains focus, and a flag stops later focus changes from loading it again.
 */
package com.telronix.android.modules.main;

import android.os.Bundle;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.modules.main.fragment.MessageFragment;

public class MessageActivity extends BaseActivity {

    private MessageFragment fragment;
    /**
     * Set once the first focused request has run, so focus returning later does not request the
     * data again.
     */
    private boolean hasInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new MessageFragment();
        addFragment(fragment);
        setTitle(R.string.title_message);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasInited) {
            fragment.requestData();
            hasInited = true;
        }
    }
}
