package com.telronix.android.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * The main screen's page of nearby scenic areas: BottomScenicView under the name that the main
 * screen uses.
 */
public class VoicePage extends BottomScenicView {

    public VoicePage(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }
}
