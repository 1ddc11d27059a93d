/*
 * Overlay panel that shows its content either as a grid inside a scroll view or as a pageable
 * list, switched by two check boxes, and tells a registered listener about steep downward flings.
 * Two gesture detectors feed that report. One gets every touch on the panel's own background and
 * reports any steep downward fling. The other gets touches on the scroll view and list and reports
 * only when the visible one is already at its top. isGridShow is the shared mode flag: it picks
 * the visible child, the child the fling test checks, and what setVisibility restores.
 */
package com.telronix.android.modules.scenic;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.views.PageableListView;

public class ScenicMaskView extends LinearLayout {

    private CheckBox boxGrid, boxList;
    private TextView title;
    private PageableListView listView;
    private HorizontalRecyclerView gridView;
    private ViewGroup viewContainer;
    /**
     * True means the scroll view holding the grid is shown, false means the list is shown; the
     * panel starts in grid mode.
     */
    private boolean isGridShow = true;
    /**
     * Fed only by the panel's own touch listener, so it sees touches that no child consumed.
     */
    private GestureDetector topGesture;
    /**
     * Fed by the scroll view and list touch listeners, alongside their own scrolling.
     */
    private GestureDetector gestureDetector;
    private OnMaskViewScrollTopOverListener listener;
    private ScrollView scrollView;
    private View boxContainer;
    private boolean isListScrollToBottom = false;
    /**
     * Index 0 holds the display width and index 1 its height, both in pixels.
     */
    private int[] screenSize = new int[2];
    private boolean upOrDown = false;
    /**
     * True while the panel was last made visible through setVisibility, false after it was hidden.
     */
    private boolean touable = false;
    private boolean isFlingDownEnable = true;

    public ScenicMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_scenic_maskview, this);
        boxGrid = (CheckBox) findViewById(R.id.scenic_foreground_checkbox_grid);
        boxList = (CheckBox) findViewById(R.id.scenic_foreground_checkbox_list);
        viewContainer = (ViewGroup) findViewById(R.id.scenic_foreground_view_container);
        listView = (PageableListView) findViewById(R.id.scenic_forground_listview);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        scrollView = (ScrollView) findViewById(R.id.scenic_forground_scroll);
        // The detector is assigned later in this constructor, but it is only used when a touch
        // arrives, after construction. It only watches the events; the scroll view's own result
        // decides whether the touch is consumed.
        scrollView.setOnTouchListener(((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return scrollView.onTouchEvent(event);
        }));

        listView.setOnTouchListener(((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return listView.onTouchEvent(event);
        }));
        title = (TextView) findViewById(R.id.scenic_foreground_title);
        boxContainer = findViewById(R.id.scenic_foreground_box_container);
        gridView = (HorizontalRecyclerView) findViewById(R.id.scenic_forground_gridview);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize[0] = wm.getDefaultDisplay().getWidth();
        screenSize[1] = wm.getDefaultDisplay().getHeight();
        boxGrid.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isGridShow = true;
                boxGrid.setChecked(true);
                boxList.setChecked(false);
                if (scrollView != null) {
                    scrollView.setVisibility(VISIBLE);
                }
                if (listView != null) {
                    listView.setVisibility(INVISIBLE);
                }
            }
        });
        boxList.setOnClickListener(v -> {
            isGridShow = false;
            boxList.setChecked(true);
            boxGrid.setChecked(false);
            if (listView != null) {
                listView.setVisibility(VISIBLE);
            }
            if (scrollView != null) {
                scrollView.setVisibility(INVISIBLE);
            }
        });
        // This sets only the check marks, not the click listeners, so the two children keep their
        // layout visibility until a box is clicked or setVisibility runs.
        boxGrid.setChecked(isGridShow);
        boxList.setChecked(!isGridShow);

        // Returning true consumes every touch that reaches the panel itself, so it does not fall
        // through to views behind the overlay.
        setOnTouchListener((v, event) -> {
            topGesture.onTouchEvent(event);
            return true;
        });

        // Children that appear in the container slide up from 1000 px below over 600 ms;
        // disappearing ones slide down 1500 px over 400 ms. The transition supplies each child as
        // the target, so the target can be null here.
        LayoutTransition lt = new LayoutTransition();

        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(null,
                "translationY", 1000, 0).setDuration(600);
        lt.setAnimator(LayoutTransition.APPEARING, inAnimator);


        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(null,
                "translationY", 0, 1500).setDuration(400);

        lt.setAnimator(LayoutTransition.DISAPPEARING, outAnimator);
        viewContainer.setLayoutTransition(lt);


        topGesture = new GestureDetector(new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling counts when its vertical speed is more than twice its horizontal speed
                // and points down the screen. With vx 300 and vy 900, 900 > 600 and it is
                // reported; with vx 500 and vy 900, 900 < 1000 and it is ignored.
                if (Math.abs(vy) > 2 * Math.abs(vx) && vy > 0) {
                    if (listener != null) {
                        listener.onScrollOverTop();
                    }
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });


        gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                Log.d("lqs", "vx:" + vx + "\tvy:" + vy);

                // This uses the same steepness rule, but the fling is reported only once the
                // content cannot scroll further up, so a fling that still scrolls content back is
                // not reported. List mode needs only the list at its top.
                if (!isGridShow) {
                    if (Math.abs(vy) > Math.abs(vx) * 2 && vy > 0
                            && !listView.canScrollVertically(-1)) {
                        if (listener != null) {
                            listener.onScrollOverTop();
                        }
                    }
                }
                // In grid mode the scroll view is tested instead, because the grid scrolls inside
                // it; canScrollVertically(-1) turns false once it sits at its top.
                if (isGridShow) {
                    if (Math.abs(vy) > Math.abs(vx) * 2 && vy > 0
                            && !scrollView.canScrollVertically(-1)) {

                        if (listener != null) {
                            listener.onScrollOverTop();
                        }
                    }
                }

                // The touch listeners ignore this result and return the child's own onTouchEvent
                // result instead.
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public interface OnMaskViewScrollTopOverListener {
        /**
         * Called when the user flings downwards past the top of the content.
         */
        void onScrollOverTop();
    }

    public HorizontalRecyclerView getGridView() {
        return gridView;
    }

    public PageableListView getListView() {
        return listView;
    }

    /**
     * Showing the panel restores the child that matches the current mode. Hiding it resets the
     * children to the grid arrangement but leaves isGridShow unchanged, so the next show brings
     * back the mode the user last chose.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            if (isGridShow) {
                if (listView != null && gridView != null) {
                    listView.setVisibility(INVISIBLE);
                    scrollView.setVisibility(VISIBLE);
                }
            } else {
                if (listView != null && gridView != null) {
                    scrollView.setVisibility(INVISIBLE);
                    listView.setVisibility(VISIBLE);
                }
            }
            touable = true;
        } else {
            touable = false;
            listView.setVisibility(INVISIBLE);
            scrollView.setVisibility(VISIBLE);
        }
        // The children are arranged before the panel itself changes visibility, so it never
        // appears with the wrong child showing.
        super.setVisibility(visibility);
    }

    /**
     * Replaces any earlier listener; passing null stops reports, because both detectors check for
     * null before calling it.
     */
    public void setListener(OnMaskViewScrollTopOverListener listener) {
        this.listener = listener;
    }


}
