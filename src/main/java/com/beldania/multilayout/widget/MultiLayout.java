package com.beldania.multilayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages stacked in one place, one shown at a time. Page 0 is the collapsed state; showing any
 * other page expands the layout.
 */
public class MultiLayout extends FrameLayout {

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    private final List<LayoutItem> items = new ArrayList<LayoutItem>();
    private int currentPosition = -1;
    private OnPageChangedListener onPageChangedListener;

    public MultiLayout(Context context) {
        super(context);
    }

    public MultiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds a page after the others, hidden until it is shown.
     */
    public void addItem(LayoutItem item) {
        items.add(item);
        item.setVisibility(View.GONE);
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showPage(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        boolean changed = position != currentPosition;
        currentPosition = position;
        if (changed && onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(position);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * True while a page other than page 0 is shown.
     */
    public boolean isExpanded() {
        return currentPosition > 0;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }
}
