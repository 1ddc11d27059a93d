package com.telronix.android.views.dialogs;

import android.app.Activity;

import com.telronix.android.modules.main.MainActivity;

/**
 * The first-use smart guide intro (StrollDialog) under the name that the main screen uses.
 */
public class SmartDialog extends StrollDialog {

    public SmartDialog(MainActivity mainActivity, Activity c, StrollDialogListner listener) {
        super(mainActivity, c, listener);
    }
}
