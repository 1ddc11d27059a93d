package com.telronix.android.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose left and right icons are set by drawable id; id 0 removes the icon. The other
 * compound icons stay as they are.
 */
public class CompoundTextView extends TextView {

    public CompoundTextView(Context context) {
        super(context);
    }

    public CompoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void drawableLeft(int resId) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(load(resId), drawables[1], drawables[2], drawables[3]);
    }

    public void drawableRight(int resId) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], load(resId), drawables[3]);
    }

    /**
     * The icon after the text, i.e. the right one.
     */
    public void setEndIcon(int resId) {
        drawableRight(resId);
    }

    private Drawable load(int resId) {
        return resId == 0 ? null : getResources().getDrawable(resId);
    }
}
