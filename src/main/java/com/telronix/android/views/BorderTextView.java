/*
 * A TextView that draws outlined text through a second, unattached TextView. That view is built
 * with the same attributes and text, and its paint is set to stroke in the border colour. The
 * constructor reads the border width and colour first, then builds the outline view. Layout
 * params, measure and layout are forwarded to it so both draw in the same place, and the outline
 * is painted under the normal text.
 */
package com.telronix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.DisplayUtils;

public class BorderTextView extends TextView {
    private TextPaint mBorderPaint;
    private float mBorderWidth = 2;
    private int mBorderColor = DEFUALT_BORDER_COLOR;
    private TextView mBorderTextView;

    private static final int DEFUALT_BORDER_COLOR = Color.parseColor("#ffffff");
    private static final int DEFAULT_BORDER_WIDTH = 2;
    
    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttr(context, attrs, defStyle);
        createStroke(context, attrs, defStyle);
    }

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	private void loadAttr(Context context, AttributeSet attrs, int defStyle) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BorderTextView, defStyle, 0);
        // The first and second styleable entries give the border width (default 2dp in pixels) and
        // the colour (default white).
        mBorderWidth = typedArray.getDimension(0, DisplayUtils.dip2px(context, DEFAULT_BORDER_WIDTH));
        mBorderColor = typedArray.getColor(1, DEFUALT_BORDER_COLOR);
        typedArray.recycle();
	}

    /**
     * Must run after loadAttr because it reads mBorderWidth and mBorderColor. Setting the inner
     * view's paint to STROKE makes its text render as outlines only.
     */
    public void createStroke(Context context, AttributeSet attrs, int defStyle) {
        mBorderTextView = new TextView(context, attrs, defStyle);
        mBorderPaint = mBorderTextView.getPaint();
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderTextView.setTextColor(mBorderColor);
        mBorderTextView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        mBorderTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text set on this view reaches the outline copy here, on the next measure pass.
        if (!mBorderTextView.getText().equals(getText())) {
            mBorderTextView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mBorderTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mBorderTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first and the normal text on top, so the stroke frames the filled
        // glyphs instead of covering them.
        mBorderTextView.draw(canvas);
        super.onDraw(canvas);
    }
    

}
