/*
 * Map view that, when a positive scale is given in its styled attributes, forces its height to the
 * measured width times that scale. After its children draw, it paints a foreground color over the
 * whole canvas with OVERLAY blending. Both values are read once in the constructor; without them
 * the height is left to the parent and the color is fully transparent.
 */
package com.telronix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.MapView;
import com.telronix.android.R;

public class FixHWScaleMapView extends MapView{
    private float scale = -1;
    private int foregroundColor = Color.argb(0,0,0,0);

    private int width = 0;
    private int height = 0;

    public FixHWScaleMapView(Context context,AttributeSet attrs){
        super(context,attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.FixHWScaleMapView);
        scale = typedArray.getFloat(0,-1);
        foregroundColor = typedArray.getColor(1,Color.argb(0,0,0,0));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(scale > 0){
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 with scale 0.5 gives height 540; the cast drops any fraction,
            // and the parent's height mode is kept.
            height = (int) (width*scale);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,View.MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawColor(foregroundColor, PorterDuff.Mode.OVERLAY);
    }
}
