package com.telronix.android.views.dialogs;

import android.app.Activity;

/**
 * The no-network notice (NetworkDialog) under the name that the main screen uses.
 */
public class TipDialog extends NetworkDialog {

    public TipDialog(Activity context) {
        super(context);
    }
}
