package com.telronix.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * An ExpandableListView whose groups open and close with their children sliding in or out.
 * While a group animates, its adapter shows one stand-in row holding the group's children, and
 * that row's height runs from 0 to their full height (or back). Groups whose row is off screen
 * open and close at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.listView = this;
        } else {
            this.adapter = null;
        }
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        if (adapter == null || isGroupExpanded(groupPosition) || !isGroupOnScreen(groupPosition)
                || adapter.getRealChildrenCount(groupPosition) == 0) {
            return expandGroup(groupPosition);
        }
        adapter.startAnimation(groupPosition, true);
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        if (adapter == null || !isGroupExpanded(groupPosition) || !isGroupOnScreen(groupPosition)
                || adapter.getRealChildrenCount(groupPosition) == 0) {
            return collapseGroup(groupPosition);
        }
        // The group stays expanded until its children have slid away.
        adapter.startAnimation(groupPosition, false);
        adapter.notifyDataSetChanged();
        return true;
    }

    private boolean isGroupOnScreen(int groupPosition) {
        int flat = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        return flat >= getFirstVisiblePosition() && flat <= getLastVisiblePosition();
    }

    private void onAnimationDone(int groupPosition, boolean expanding) {
        adapter.stopAnimation(groupPosition);
        if (expanding) {
            adapter.notifyDataSetChanged();
        } else {
            collapseGroup(groupPosition);
        }
    }

    /**
     * Subclasses give their children through getRealChildrenCount and getRealChildView.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private static final int TYPE_REAL = 0;
        private static final int TYPE_ANIMATED = 1;

        private AnimatedExpandableListView listView;
        /** Groups that animate, with true while expanding. */
        private final SparseArray<Boolean> animating = new SparseArray<Boolean>();
        /** The stand-in row of each animating group. */
        private final SparseArray<View> animatedRows = new SparseArray<View>();

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        void startAnimation(int groupPosition, boolean expanding) {
            animating.put(groupPosition, expanding);
            animatedRows.remove(groupPosition);
        }

        void stopAnimation(int groupPosition) {
            animating.remove(groupPosition);
            animatedRows.remove(groupPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (animating.get(groupPosition) != null) {
                return 1;
            }
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return animating.get(groupPosition) != null ? TYPE_ANIMATED : TYPE_REAL;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            Boolean expanding = animating.get(groupPosition);
            if (expanding == null) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            View row = animatedRows.get(groupPosition);
            if (row == null) {
                row = createAnimatedRow(groupPosition, expanding, parent);
                animatedRows.put(groupPosition, row);
            }
            return row;
        }

        /**
         * Stacks the group's children (only as many as fill the list's height) in one row and
         * animates that row's height.
         */
        private View createAnimatedRow(final int groupPosition, final boolean expanding, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);

            int width = parent.getWidth();
            int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int limit = parent.getHeight();
            int total = 0;
            int count = getRealChildrenCount(groupPosition);
            for (int i = 0; i < count; i++) {
                View child = getRealChildView(groupPosition, i, i == count - 1, null, row);
                row.addView(child);
                child.measure(widthSpec, heightSpec);
                total += child.getMeasuredHeight();
                if (limit > 0 && total >= limit) {
                    break;
                }
            }

            final AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, expanding ? 0 : total);
            row.setLayoutParams(params);
            final View animatedRow = row;

            ValueAnimator animator = expanding ? ValueAnimator.ofInt(0, total) : ValueAnimator.ofInt(total, 0);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.height = (Integer) animation.getAnimatedValue();
                    animatedRow.requestLayout();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listView != null && animatedRows.get(groupPosition) == animatedRow) {
                        listView.onAnimationDone(groupPosition, expanding);
                    }
                }
            });
            animator.start();
            return row;
        }
    }
}
