package com.telronix.android.views;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitHelper;

/**
 * A CompoundTextView whose text shrinks to fit its width (AutofitTextView's helper).
 */
public class AutoFitCompoundTextView extends CompoundTextView {

    public AutoFitCompoundTextView(Context context) {
        super(context);
        AutofitHelper.create(this);
    }

    public AutoFitCompoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutofitHelper.create(this, attrs);
    }

    public AutoFitCompoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutofitHelper.create(this, attrs, defStyleAttr);
    }
}
