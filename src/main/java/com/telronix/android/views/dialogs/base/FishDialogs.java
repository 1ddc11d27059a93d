package com.telronix.android.views.dialogs.base;

import android.content.Context;

/**
 * FishDialog under the name that GuideDialog uses.
 */
public class FishDialogs extends FishDialog {

    public FishDialogs(Context context) {
        super(context);
    }
}
