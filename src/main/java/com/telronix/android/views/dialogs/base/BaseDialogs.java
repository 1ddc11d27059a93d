package com.telronix.android.views.dialogs.base;

/**
 * BaseDialog under the name that GuideDialog uses; its dialog field holds a FishDialogs.
 */
public class BaseDialogs extends BaseDialog {
}
