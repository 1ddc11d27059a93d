package com.beldania.multilayout.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One page of a MultiLayout: holds the page's view, filling the item.
 */
public class LayoutItem extends FrameLayout {

    public LayoutItem(Context context, View content) {
        super(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
