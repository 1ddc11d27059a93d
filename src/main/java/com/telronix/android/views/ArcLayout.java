/*
 * A view that paints a white half-oval across its top, wider than the view, above a white band
 * along its bottom edge. Its width comes from each measure pass and its height is fixed at 50dp at
 * init. The ratio passed to setRadio changes the oval's height, and onDraw paints with draw2.
 */
package com.telronix.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telronix.android.R;
import com.telronix.android.utils.DisplayUtils;

public class ArcLayout extends View {

    private Paint mPaint;

    private int mWidth;
    private int mHeight;

    /**
     * Horizontal overhang in pixels by which the oval's bounds extend past each side of the view.
     */
    private float min = 30;

    /**
     * Fraction by which draw2 shrinks the oval; mHeight 100 and ratio 0.2 give an oval 80 tall.
     */
    private float ratio = 0;

    public ArcLayout(Context context) {
        this(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.white));
        mHeight = DisplayUtils.dip2px(getContext(), 50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw2(canvas);
    }

    private void draw1(Canvas canvas) {
        RectF rectF = new RectF(-getMaxOffset(), 0 + ratio * mHeight, mWidth + getMaxOffset(), mHeight);
        canvas.drawArc(rectF, 0, -180, false, mPaint);

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStrokeWidth(mHeight * (1.0f - ratio) + 1);
        canvas.drawLine(0, mHeight, mWidth, mHeight, p);

    }

    /**
     * The stroke is centred on y = mHeight, so its top sits at mHeight(1-ratio)/2 - 0.5, just
     * above the oval's centre line. With mHeight 100 and ratio 0.2 the oval's centre is at 40 and
     * the band starts at 39.5, so the wedge and the band meet with no gap.
     */
    private void draw2(Canvas canvas) {
        RectF rectF = new RectF(-getMaxOffset(), 0, mWidth + getMaxOffset(), 0 + (1f - ratio) * mHeight);
        canvas.drawArc(rectF, 0, -180, true, mPaint);
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStrokeWidth(mHeight + mHeight * ratio + 1);
        canvas.drawLine(0, mHeight, mWidth, mHeight, p);
    }

    private float getMaxOffset() {
        return min;
    }

    /**
     * postInvalidate lets this be called off the UI thread; the next onDraw uses the new ratio.
     */
    public void setRadio(float f) {
        ratio = f;
        postInvalidate();
    }

}
