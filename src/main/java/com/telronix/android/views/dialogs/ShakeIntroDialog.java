package com.telronix.android.views.dialogs;

import android.app.Activity;

/**
 * The first-use shake intro (IntroDialog) under the name that the main screen uses.
 */
public class ShakeIntroDialog extends IntroDialog {

    public ShakeIntroDialog(Activity context) {
        super(context);
    }
}
