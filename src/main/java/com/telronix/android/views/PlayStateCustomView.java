package com.telronix.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play-state icon: four bars like a level meter. While playing they rise and fall; when
 * paused they stand still at fixed heights. The screens drive it from PlayService's events through
 * setState.
 */
public class PlayStateCustomView extends View {

    private static final int BAR_COUNT = 4;
    /** Heights of the still bars, as parts of the view's height. */
    private static final float[] STILL_HEIGHTS = {0.45f, 0.8f, 0.6f, 1f};
    /** One rise and fall of a bar takes this long, in ms. */
    private static final float PERIOD = 700f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing = false;
    private float shadowRadius = 0;

    public PlayStateCustomView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public PlayStateCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public PlayStateCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /**
     * Bar colour, and with shadow true a soft shadow of shadowColor around the bars.
     */
    public void initPaint(int color, int shadowColor, boolean shadow) {
        paint.setColor(color);
        if (shadow) {
            shadowRadius = 2 * getResources().getDisplayMetrics().density;
            paint.setShadowLayer(shadowRadius, 0, shadowRadius / 2, shadowColor);
            // Shadows on shapes are drawn by the software renderer only.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } else {
            shadowRadius = 0;
            paint.clearShadowLayer();
        }
        invalidate();
    }

    /**
     * true: the bars move (playing); false: they stand still (paused).
     */
    public void setState(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float margin = shadowRadius * 2;
        float left = getPaddingLeft() + margin;
        float top = getPaddingTop() + margin;
        float width = getWidth() - getPaddingRight() - margin - left;
        float height = getHeight() - getPaddingBottom() - margin - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        // Bars and gaps share the width: 4 bars and 3 gaps of 2/3 of a bar, e.g. 16 px -> 3 px bars.
        float bar = width / (BAR_COUNT + (BAR_COUNT - 1) * 2f / 3f);
        float gap = bar * 2f / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BAR_COUNT; i++) {
            float part;
            if (playing) {
                // Each bar runs a quarter period behind the one before it.
                double phase = 2 * Math.PI * (now / PERIOD + i * 0.25);
                part = 0.3f + 0.7f * (float) ((1 + Math.sin(phase)) / 2);
            } else {
                part = STILL_HEIGHTS[i];
            }
            float x = left + i * (bar + gap);
            canvas.drawRect(x, top + height * (1 - part), x + bar, top + height, paint);
        }
        if (playing && isShown()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
