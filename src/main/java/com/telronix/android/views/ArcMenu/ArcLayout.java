package com.telronix.android.views.ArcMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telronix.android.utils.DisplayUtils;

/**
 * Places its children on an arc around its centre, from fromDegrees to toDegrees (0 = right,
 * 90 = down, 180 = left, 270 = up). Collapsed, the children sit hidden at the centre; expanding
 * slides them out to the arc.
 */
public class ArcLayout extends ViewGroup {

    private static final int DURATION = 300;

    private float fromDegrees = 180;
    private float toDegrees = 270;
    private int childSize = 0;
    private int radius = 0;
    private boolean expanded = false;
    private OnExpandedChangedListener onExpandedChangedListener;

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArc(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        requestLayout();
    }

    public void setOnExpandedChangedListener(OnExpandedChangedListener listener) {
        onExpandedChangedListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private int dp(float value) {
        return DisplayUtils.dip2px(getContext(), value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        childSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(unspecified, unspecified);
            childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // Neighbours on the arc stay a child's size plus a gap apart: the chord between two of them
        // is 2 * r * sin(step / 2).
        int count = getChildCount();
        radius = dp(90);
        if (count > 1) {
            double step = Math.toRadians(Math.abs(toDegrees - fromDegrees) / (count - 1));
            if (step > 0) {
                radius = Math.max(radius, (int) ((childSize + dp(8)) / (2 * Math.sin(step / 2))));
            }
        }
        int size = 2 * (radius + childSize);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int count = getChildCount();
        float step = count > 1 ? (toDegrees - fromDegrees) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.toRadians(fromDegrees + i * step);
            int x = centerX + (int) (radius * Math.cos(angle));
            int y = centerY + (int) (radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
            if (!expanded) {
                placeAtCentre(child, centerX, centerY);
            }
        }
    }

    private void placeAtCentre(View child, int centerX, int centerY) {
        child.setTranslationX(centerX - (child.getLeft() + child.getRight()) / 2f);
        child.setTranslationY(centerY - (child.getTop() + child.getBottom()) / 2f);
        child.setAlpha(0f);
        child.setVisibility(INVISIBLE);
    }

    /**
     * Opens a closed arc or closes an open one, sliding the children, and tells the listener.
     */
    public void switchState(boolean animate) {
        expanded = !expanded;
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            float toCentreX = centerX - (child.getLeft() + child.getRight()) / 2f;
            float toCentreY = centerY - (child.getTop() + child.getBottom()) / 2f;
            child.animate().cancel();
            if (expanded) {
                child.setVisibility(VISIBLE);
                child.animate().translationX(0).translationY(0).alpha(1f)
                        .setDuration(animate ? DURATION : 0).withEndAction(null).start();
            } else {
                child.animate().translationX(toCentreX).translationY(toCentreY).alpha(0f)
                        .setDuration(animate ? DURATION : 0)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (!expanded) {
                                    child.setVisibility(INVISIBLE);
                                }
                            }
                        }).start();
            }
        }
        if (onExpandedChangedListener != null) {
            onExpandedChangedListener.change(expanded);
        }
    }

    public interface OnExpandedChangedListener {
        void change(boolean expanded);
    }
}
