package com.telronix.android.views.ArcMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telronix.android.R;

/**
 * A round menu: a button in the middle that opens its items on an arc (ArcLayout) and closes them
 * again. Tapping an item closes the arc and runs the item's listener.
 */
public class ArcMenu extends FrameLayout {

    private ArcLayout arcLayout;
    private ImageView ivControl;

    public ArcMenu(Context context) {
        super(context);
        init(context);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        arcLayout = new ArcLayout(context);
        addView(arcLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ivControl = new ImageView(context);
        ivControl.setImageResource(R.drawable.icon_add);
        ivControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(ivControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void toggle() {
        arcLayout.switchState(true);
        // The button turns into a cross while the arc is open.
        ivControl.animate().rotation(arcLayout.isExpanded() ? 45f : 0f).setDuration(300).start();
    }

    public void addItem(View item, final OnClickListener listener) {
        arcLayout.addView(item);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arcLayout.isExpanded()) {
                    toggle();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setArc(float fromDegrees, float toDegrees) {
        arcLayout.setArc(fromDegrees, toDegrees);
    }

    public void setListeener(ArcLayout.OnExpandedChangedListener listener) {
        arcLayout.setOnExpandedChangedListener(listener);
    }

    /**
     * The width of the middle button.
     */
    public int getIvWidth() {
        return ivControl.getWidth();
    }

    public boolean getExpanded() {
        return arcLayout.isExpanded();
    }

    /**
     * Closes the arc if it is open.
     */
    public void cancel() {
        if (arcLayout.isExpanded()) {
            toggle();
        }
    }
}
