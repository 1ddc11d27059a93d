/*
 * Draws three copies of one wave band, each sliding left at a different speed, all mirrored about
 * the horizontal centre. An opaque copy of the fastest layer is clipped to the progress fraction
 * of the width. onMeasure fixes the height and builds the points once. computeScroll runs a
 * repeating linear scroll and stores each frame's advance as a non-positive offset. mdraw builds
 * the three paths on the first draw and shifts them by that offset on later draws.
 */
package com.telronix.android.modules.article;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class WaveView1 extends View {
	private Paint paint = new Paint();
	private Scroller scroller;
	private int w;
	private int h;
	private int bigW;
	private int baseY;
	private int[] points;
	private int lastSrollX;
	/**
	 * Shift for the current frame in pixels; always zero or negative.
	 */
	private int offset = 0;
	/**
	 * Accumulated shifts of the three paths, used to wrap them back after a full width.
	 */
	private int offset1;
	private int offset2;
	private int offset3;
	private int of2;
	private int of3;
	
	private float progress;
	
	private DisplayMetrics dm;
	
	public WaveView1(Context context,AttributeSet attrs) {
		super(context,attrs);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0xff, 0xff, 0xff));
		scroller = new Scroller(context, new LinearInterpolator());
		
		int[] attrsArray = new int[] {
			        android.R.attr.layout_width, // 0
			        android.R.attr.layout_height // 1
			};
        context.obtainStyledAttributes(attrs, attrsArray).recycle();		
        dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
	}

	/**
	 * One leg scrolls w pixels in 2000 ms, giving the base layer a speed of w per two seconds.
	 */
	private void startInternal() {
		scroller.startScroll(0, 0, w, 0,2000);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is always 50dp and the height spec is ignored. Because points are built only
		// once, a later width change keeps the first layout.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * dm.density + 0.5f));
		if(points == null){
			genPoints(MeasureSpec.getSize(widthMeasureSpec),(int) (50 * dm.density + 0.5f));
		}
	}
	
	// control and end points for two periods of the wave, laid out side by side
	private void genPoints(int w,int h){
		this.w = w;
		this.h = h;
		this.bigW = (int) (w*1.5f);
		
		baseY = h/2;
		// For w = 1000 and h = 100, the points are (0,50), (0,75), (250,100), (500,75), (750,50),
		// (1000,75), then the same shape shifted by 1000, ending at (2000,75) and (2000,50).
		points = new int[22];
		points[0] = 0;
		points[1] = baseY;
		
		points[2] = 0;
		points[3] = baseY+(baseY/2);
		
		points[4] = w/4;
		points[5] = h;
		
		points[6] = points[4]*2;
		points[7] = points[3];
		
		points[8] = points[4]*3;
		points[9] = baseY;			
		
		points[10] = points[4]*4;
		points[11] = points[3];
		
		points[12] = points[4]+w;
		points[13] = points[5];
		
		points[14] = points[6] + w;
		points[15] = points[7];
		
		points[16] = points[8] + w;
		points[17] = points[9];
		
		points[18] = points[10] + w;
		points[19] = points[11];
		
		points[20] = points[18];
		points[21] = baseY;
		
	}	

	private Path basePath;
	private Path drawingPath1;
	private Path drawingPath2;
	private Path drawingPath3;

	/**
	 * Advances only while the scroller runs; when it finishes, a new leg starts, so redraws
	 * continue indefinitely.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();		
		if (scroller.computeScrollOffset()) {			
			int x =  scroller.getCurrX();
			offset = lastSrollX - x;
			// When a leg restarts, x falls back to 0 and the difference turns positive; clamping
			// keeps the layers from jumping right.
			if(offset > 0) offset = 0;
			lastSrollX = x;
			invalidate();
			Log.d("lqs", "1:"+offset1+"\t2:"+offset2+"\t3"+offset3);
		}else{
			startInternal();
		}
	}

	/**
	 * Values outside [0,1] are ignored, and the last valid value stays.
	 */
	public void setProgress(float progress) {
		if(progress>1||progress < 0){
			return;
		}
		this.progress = progress;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mdraw(canvas);
	}
	
	/**
	 * The paths are built once, from points that onMeasure must already have created.
	 */
	private void mdraw(Canvas canvas) {		
		if(drawingPath1 == null){
			drawingPath1 = new Path();
			drawingPath2 = new Path();
			drawingPath3 = new Path();
			drawingPath1 = new Path();
		
			drawingPath1.moveTo(points[0], points[1]);
			drawingPath1.lineTo(points[2], points[3]);
			drawingPath1.quadTo(points[4], points[5], points[6], points[7]);
			drawingPath1.quadTo(points[8], points[9], points[10], points[11]);
			drawingPath1.quadTo(points[12], points[13], points[14], points[15]);
			drawingPath1.quadTo(points[16], points[17], points[18], points[19]);
			drawingPath1.lineTo(points[20], points[21]);
			// The layers start at -w/3, -w/6 and 0, so their crests do not line up.
			offset1 = -(w/3);
			drawingPath1.offset(offset1, 0);
			
			
			drawingPath2 = new Path();
			drawingPath2.moveTo(points[0], points[1]);
			drawingPath2.lineTo(points[2], points[3]);
			drawingPath2.quadTo(points[4], points[5], points[6], points[7]);
			drawingPath2.quadTo(points[8], points[9], points[10], points[11]);
			drawingPath2.quadTo(points[12], points[13], points[14], points[15]);
			drawingPath2.quadTo(points[16], points[17], points[18], points[19]);
			drawingPath2.lineTo(points[20], points[21]);	
			offset2 = -w/6;
			drawingPath2.offset(offset2, 0);
			
			
			offset3 = 0;
			drawingPath3 = new Path();
			drawingPath3.moveTo(points[0], points[1]);
			drawingPath3.lineTo(points[2], points[3]);
			drawingPath3.quadTo(points[4], points[5], points[6], points[7]);
			drawingPath3.quadTo(points[8], points[9], points[10], points[11]);
			drawingPath3.quadTo(points[12], points[13], points[14], points[15]);
			drawingPath3.quadTo(points[16], points[17], points[18], points[19]);
			drawingPath3.lineTo(points[20], points[21]);
		}else{
			// each layer moves at its own speed and wraps back after a full width
			of2 = (int) (offset * 1.4f);
			of3 = (int) (offset * 1.8f);
			// The layers move by offset, 1.4 times it and 1.8 times it: an offset of -10 gives
			// -10, -14 and -18 px. When a path's total shift would reach w, it is moved back by
			// its whole accumulated shift, including the initial stagger, and counting restarts
			// from 0.
			if(Math.abs(offset1+offset)>=w){
				drawingPath1.offset(- offset1, 0);
				offset1 = 0;
			}else {
				drawingPath1.offset(offset, 0);
				offset1 += offset;
			}
			
			if(Math.abs(offset2 + of2)>=w){
				drawingPath2.offset(- offset2, 0);
				offset2 = 0;
			}else {
				drawingPath2.offset(of2, 0);
				offset2 += of2;
			}
			
			if(Math.abs(offset3+of3)>=w){
				drawingPath3.offset(- offset3, 0);
				offset3 = 0;
			}else {
				drawingPath3.offset(of3, 0);
				offset3 += of3;
			}
		}
		// All six draws share one paint at alpha 136, so overlapping layers look brighter.
		paint.setAlpha(136);
		canvas.drawPath(drawingPath1, paint);
		canvas.drawPath(drawingPath2, paint);
		canvas.drawPath(drawingPath3, paint);
		canvas.save();
		canvas.scale(1, -1, canvas.getWidth()/2, canvas.getHeight()/2);
		canvas.drawPath(drawingPath1, paint);
		canvas.drawPath(drawingPath2, paint);
		canvas.drawPath(drawingPath3, paint);
		canvas.restore();		
		
		// The opaque overlay uses only the third path, inside a layer clipped to the progress
		// fraction of the width.
		if(progress>0&&progress<=1){
			int layerId = canvas.saveLayer(new RectF(0,0,getMeasuredWidth(),getMeasuredHeight()), new Paint(), Canvas.ALL_SAVE_FLAG);
	    	paint.setAlpha(255);
	    	canvas.clipRect(0, 0, getMeasuredWidth() * progress, getMeasuredHeight());
	    	canvas.drawPath(drawingPath3, paint);
			canvas.save();
			canvas.scale(1, -1, canvas.getWidth()/2, canvas.getHeight()/2);
			canvas.drawPath(drawingPath3, paint);
	    	canvas.restore();	
	    	canvas.restoreToCount(layerId);
		}
	}
}
