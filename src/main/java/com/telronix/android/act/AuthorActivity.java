/*
 * Screen that hosts an AuthorFragment built from the launching intent's extras, adds it through
 * the base class, then makes the status bar transparent.
 */
package com.telronix.android.act;

import android.os.Bundle;

import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.fragment.AuthorFragment;

public class AuthorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(AuthorFragment.newInstance(getIntent().getExtras()));
        setTransparentStatusBar();
    }
}
