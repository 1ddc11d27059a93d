/*
 * Hosts a MessageFragment added in onCreate and calls its loadData only on the first window focus
 * gain, so loading waits until the screen is shown.
 */
package com.telronix.android.act;

import android.os.Bundle;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.fragment.MessageFragment;

public class MessageActivity extends BaseActivity {
    private MessageFragment messageFragment;

    private boolean hasLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageFragment = new MessageFragment();
        addFragment(messageFragment);
        setTitle(R.string.message);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // hasLoaded stops later focus changes from loading again.
        if (hasFocus && !hasLoaded) {
            messageFragment.loadData();

            hasLoaded = true;
        }
    }
}
