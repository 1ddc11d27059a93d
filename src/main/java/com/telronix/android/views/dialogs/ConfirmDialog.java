package com.telronix.android.views.dialogs;

import android.app.Activity;

/**
 * The smart guide start (SmartLoadingDialog: fetches the nearest voice and reports it) under the
 * name that the main screen uses.
 */
public class ConfirmDialog extends SmartLoadingDialog {

    public ConfirmDialog(Activity c, OnSmartLoadingListner listener) {
        super(c, listener);
    }
}
