/*
 * Shows an AuthorFragment built from the launching intent's extras, where callers can put the user
 * under EXTRA_USER or EXTRA_USER_ID, then makes the status bar translucent.
 */
package com.telronix.android.modules.author;

import android.os.Bundle;

import com.telronix.android.base.BaseActivity;
import com.telronix.android.modules.author.fragment.AuthorFragment;

public class AuthorActivity extends BaseActivity {

    public static final String EXTRA_USER = "EXTRA_USER";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addFragment(AuthorFragment.newInstance(getIntent().getExtras()));
        setStatusBarTranslucent();
    }
}
