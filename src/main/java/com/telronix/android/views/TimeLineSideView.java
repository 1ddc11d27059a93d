/*
 * A text label placed beside an anchor view. updatePositon sets the text and then chooses a top,
 * bottom or middle placement from half the anchor's measured height. The result is applied as
 * RelativeLayout margins, so the label has to sit in a RelativeLayout.
 */
package com.telronix.android.views;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class TimeLineSideView extends TextView {

    private View anchor;

    private boolean isTop = false;
    private boolean isBottom = false;

    public TimeLineSideView(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
    }

    public void updatePositon(CharSequence title) {
        this.setText(title);
        int left;
        int top;
        int right;
        int bottom;
        // Integer halving sorts the heights into branches: -1999 gives -999 (top), -2000 gives
        // -1000 (bottom), and 400 or -1 give 200 or 0 (middle).
        if (anchor.getMeasuredHeight() / 2 < 0 && anchor.getMeasuredHeight() / 2 > -1000) {
            // A repeated top call returns before any margins change, although the text set above
            // still takes effect; the middle branch always recomputes.
            if (isTop) {
                return;
            }
            left = anchor.getLeft() + anchor.getMeasuredWidth() + 20;
            right = left + anchor.getMeasuredWidth();
            top = anchor.getTop() + anchor.getPaddingTop() + this.getMeasuredWidth() / 2;
            bottom = top + this.getMeasuredWidth();
            toTop();
        } else if (anchor.getMeasuredHeight() / 2 <= -1000) {
            if (isBottom) {
                return;
            }
            left = anchor.getLeft() + anchor.getMeasuredWidth() + 20;
            right = left + anchor.getMeasuredWidth();
            top = anchor.getTop() + anchor.getMeasuredHeight() - anchor.getPaddingBottom() - this.getMeasuredHeight() / 2;
            bottom = top + this.getMeasuredWidth();
            toBottom();
        } else {
            // Example: anchor left 10, width 50, top 100, height 400, and a label height of 40
            // give left = 80 and top = 200 + 100 - 20 = 280, which centres the label on the
            // anchor.
            left = anchor.getLeft() + anchor.getMeasuredWidth() + 20;
            right = left + anchor.getMeasuredWidth();
            top = anchor.getMeasuredHeight() / 2 + anchor.getTop() - this.getMeasuredHeight() / 2;
            bottom = top + this.getMeasuredHeight();
            toMid();
        }
        update(left, top, right, bottom);
    }


    private void update(int left, int top, int right, int bottom) {
        // left and top are already in pixels and are used directly as margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, 0, 0);
        this.setLayoutParams(layoutParams);
    }

    private void toTop(){
        isTop = true;
        isBottom = false;
    }

    private void toBottom(){
        isTop = false;
        isBottom = true;
    }

    private void toMid(){
        isTop = false;
        isBottom = false;
    }
}
