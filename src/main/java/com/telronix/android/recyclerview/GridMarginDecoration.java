package com.telronix.android.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a grid: half the margin on every side of each item, so neighbours end up
 * one margin apart and the grid's edge half a margin from the list's.
 */
public class GridMarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public GridMarginDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = margin / 2;
        outRect.set(half, half, margin - half, margin - half);
    }
}
