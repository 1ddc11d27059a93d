/*
 * Draws a white, half-transparent band whose edge is a smooth random wave in the lower half of the
 * view, mirrored into the upper half, with an opaque white copy clipped to the left progress
 * fraction of the width. onMeasure fixes the height and calls genPoints, which builds the anchors
 * as flat x,y pairs and starts the Scroller. Each computeScroll frame turns the scroller's advance
 * into random vertical moves of the interior anchors and requests a redraw. When a scroll leg
 * ends, a new one starts, so the motion loops until stop(true). mdraw rebuilds the curve from the
 * anchors on every draw.
 */
package com.telronix.android.modules.article;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {

	private Scroller scroller;
	
	/**
	 * Fraction of the width covered by the opaque overlay in mdraw; 0 hides it.
	 */
	private float progress = 0;
	
	/**
	 * Scroller x from the previous frame, used to get the per-frame advance.
	 */
	private int lastScrollX;
	
	/**
	 * Starts true, but the first genPoints call goes through startInternal and clears it.
	 */
	private boolean isStop = true;
		
	/**
	 * Duration in milliseconds of each scroll leg, so a smaller value gives faster motion.
	 */
	private int velocity = 2500;
	
	/**
	 * Chooses RandomInterpolator when true and LinearInterpolator when false, at the next
	 * startInternal.
	 */
	private boolean isLinear = false;
	
	private boolean dancing = true;
	
	private boolean measured = false;
	
	/**
	 * Last size passed to genPoints, so anchors are rebuilt only when the size changes.
	 */
	private int measuredHeight = 0;
	
	private int measuredWidth = 0;
	
	private DisplayMetrics dm;
	
	public WaveView(Context context) {
		super(context);
		scroller = new Scroller(context, new LinearInterpolator());
		dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();		
	}	
	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new LinearInterpolator());
		dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();		
	}
	
	/**
	 * Each leg scrolls x from 0 to half the measured height, so one leg moves the anchors by at
	 * most a few times that distance.
	 */
	private void startInternal(){
		isStop = false;
		if(isLinear){
			scroller = new Scroller(getContext(), new RandomInterpolator());
		}else{
			scroller = new Scroller(getContext(), new LinearInterpolator());
		}
		scroller.startScroll(0, 0, this.getMeasuredHeight()/2, 0,velocity);
		invalidate();
	}
	
	public void start(){
		isLinear = true;
		startInternal();
	}
	
	/**
	 * stop(false) only clears the flag; computeScroll starts a new leg on the next draw pass,
	 * because it finds the scroller finished.
	 */
	public void stop(boolean stop){
		isStop = stop;
		scroller.forceFinished(stop);
	}
	
	public boolean isStop(){
		return isStop;
	}
	
	/**
	 * Jitters the linear curve by up to a quarter of the input: 0.4 maps to somewhere in [0.3,
	 * 0.5).
	 */
	private class RandomInterpolator implements Interpolator{

		@Override
		public float getInterpolation(float input) {
			return (float) ( input  + ((Math.random()*input/2) - (input/4)));
		}
		
	}
	
	/**
	 * Number of gaps between anchors; genPoints makes anchorNum + 1 anchors, 26 here.
	 */
	private int anchorNum = 25;
	
	private int minOffset = 10;
		
	private void pointOffset(){
		
		if(dancing){
			int tmpx = scroller.getCurrX();
			int x = tmpx - lastScrollX;
			// A new leg resets the scroller x to 0, which would give a negative advance; it counts
			// as no movement.
			if(x < 0) x = 0;
			lastScrollX = tmpx;
			float tmpH;
			// Moves anchors 1 to 24 only; the first and last stay at mid height so the band ends
			// stay pinned.
			for (int i = 2;i< anchorNum * 2;i+=2){
				if(reverses[i/2]){
					tmpH = (float) (points.get(i+1) + x* Math.random() * 2);
				}else{
					tmpH = (float) (points.get(i+1) - x* Math.random() * 2);
				}
				// Keeps y within [h/2 + minOffset, h] and reverses direction at either bound. With
				// h = 100, y stays within 60 to 100.
				if(tmpH > this.getMeasuredHeight()){
					tmpH = this.getMeasuredHeight();
					reverses[i/2] = false;
				}else if(tmpH < this.getMeasuredHeight()/2 + minOffset){
					tmpH = this.getMeasuredHeight()/2 + minOffset;
					reverses[i/2] = true;
				}
				points.set(i + 1, tmpH);
			}
		}
	}
	
	public void setVecolity(int speed){
		isLinear = true;
		scroller.forceFinished(true);
		velocity = speed;
		startInternal();
	}
	
	/**
	 * Only stores the settings; they take effect when computeScroll starts the next leg.
	 */
	public void setVelocityDelay(int speed){
		isLinear = true;
		velocity = speed;
	}
	
	public void slowDown(int speed){
		isLinear = false;
		scroller.forceFinished(true);
		velocity = speed;
		startInternal();
	}
	
	public void slowDownDelay(int speed){
		isLinear = false;
		velocity = speed;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored and the height is always 50dp. At density 2 that gives 50 * 2
		// + 0.5 = 100 px.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * dm.density + 0.5f));
		genPoints(MeasureSpec.getSize(widthMeasureSpec),(int) (50 * dm.density + 0.5f));
	}	
	
	List<Float> points = new ArrayList<Float>();
	
	boolean[] reverses;
	
	private void genPoints(int w,int h){
		
		if(w == measuredWidth && h == measuredHeight){
			return;
		}	
		startInternal();
		measuredHeight = h;
		measuredWidth = w;
		points.clear(); 		
		int baseY = h/2;
		int usedWidth = 0;
		
		float usingWidth = 0;
		
		float lastPointY = baseY;
		points.add(0.0f);
		points.add((float) baseY);
		for(int i = 0;i < (anchorNum -1) * 2;i+=2){
			// The random share of the remaining width is divided by roughly the number of steps
			// left, and w/50 is added as a minimum. For w = 1000, the first step is 20 plus up to
			// 40 px.
			float scale = ((anchorNum - 1) * 2 - i)/2f + 1;
			usingWidth = (float) (Math.random() * ((w - usedWidth) / (scale)) + w /(((anchorNum -1)* 2) + 2));
			// Even steps pick y between the previous y and h, and odd steps pick y between baseY
			// and the previous y. Every y stays in the lower half.
			if((i/2)%2 == 0){
				lastPointY = (float) (Math.random() * (h -lastPointY)+ lastPointY);
			}else{
				lastPointY = (float) (Math.random() * (lastPointY - baseY) + baseY);
			}
			points.add((float) (usedWidth + usingWidth));
			points.add(lastPointY);
			usedWidth =(int) (usedWidth + usingWidth);
		}
		
		points.add((float)w);
		points.add((float)baseY);
		// Even anchors start moving down and odd anchors start moving up, so neighbours move
		// apart.
		reverses = new boolean[points.size()/2];
		
		for(int i=0;i<points.size()/2;i++){
			reverses[i] = (i%2 == 0 ? true :false);
		}
	}
	
	Paint paint = new Paint();
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		mdraw(canvas);
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		if(!isStop){
			if(scroller.computeScrollOffset()){
				//继续动画
				pointOffset();
				invalidate();
			}else{
				// A finished leg restarts immediately, so the animation never idles while isStop
				// is false.
				startInternal();
			}
		}
	}
	
	protected void mdraw(Canvas canvas) {
		if(this.getMeasuredHeight()<=0 || this.getMeasuredWidth() <=0)
			return;
			
		paint.setColor(Color.WHITE);
		Path p = new Path();
		
		Point p1 = new Point();
		Point p2 = new Point();
		Point p3 = new Point();
		
		float xp = points.get(0),yp = points.get(1);
		p.moveTo(xp, yp);
				
		int length = points.size();
		float mFirstMultiplier = .3f;
		float mSecondMultiplier = 1.0f - mFirstMultiplier;
		
		// Each cubic uses as controls the point 70% of the way toward the next anchor and the next
		// anchor itself. It ends 30% past that anchor, so the curve bends near the anchors without
		// passing through them. At the end the indices are clamped to the last anchor.
		for (int b = 0;b < length;b+=2){
			int nextIndex = b+2 < length ? b+2 : b;
			int i = b+4 < length ? b + 4 : nextIndex;			
			
			calc(points,p1,b,nextIndex,mSecondMultiplier);
			p2.setX(points.get(nextIndex));
			p2.setY(points.get(nextIndex+1));
			calc(points,p3,nextIndex,i,mFirstMultiplier);			
			
			p.cubicTo(p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY());
		}
		
		paint.setStyle(Paint.Style.FILL);
		// setColor resets alpha to that of the colour, so the alpha must be set after it.
		paint.setAlpha(187);
		canvas.drawPath(p, paint);
		
		paint.setColor(Color.BLACK);		
		paint.setAlpha(136);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(p, paint);
		
		// mirror the wave vertically around the view centre
		canvas.save();
		canvas.scale(1, -1, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2);
		// Inside the mirror, the black stroke is drawn first and the white fill second.
		canvas.drawPath(p, paint);
		
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(187);
		canvas.drawPath(p, paint);
		
		canvas.restore();
		
		paint.setAlpha(255);
		
		int layerId = canvas.saveLayer(new RectF(0,0,getMeasuredWidth(),getMeasuredHeight()), new Paint(), Canvas.ALL_SAVE_FLAG);
    	paint.setAlpha(255);
    	
    	// With progress 0.5 on a 1000 px view, only x in [0, 500) receives the opaque copy.
    	canvas.clipRect(0, 0, getMeasuredWidth() * progress, getMeasuredHeight());
    	
    	canvas.drawPath(p, paint);
		canvas.save();
		canvas.scale(1, -1, this.getMeasuredWidth()/2, this.getMeasuredHeight()/2);
		canvas.drawPath(p, paint);
    	
    	canvas.restore();	
    	canvas.restoreToCount(layerId);
    	
    	
	}
	
	/**
	 * Linear interpolation: from (0,50) to (100,70) with 0.3, the result is (30,56).
	 */
	private void calc(List<Float> points,Point result,int index1,int index2,float multiplier){
		
		float p1x = points.get(index1);
		float p1y = points.get(index1 +1);
		
		float p2x = points.get(index2);
		float p2y = points.get(index2 + 1);	
		float diffX = p2x - p1x;
		float diffY = p2y - p1y;
		
		result.setX(p1x + diffX*multiplier);
		result.setY(p1y + diffY*multiplier);
	}	
	
	/**
	 * Samples the path at each whole unit of length. Any anchor whose x is within 1 px of the
	 * sample takes the sample's y. The anchor scan runs until one anchor matches, then stops at
	 * the first anchor whose x distance is not smaller.
	 */
	public void reSetPointWithPath(PathMeasure mPathMeasure,List<Float> pointsList){
		int length = (int) mPathMeasure.getLength();
		
		int pointsLength = pointsList.size();
		float[] mPos = new float[2];
		
		for (int b = 0;b < length;b++){
			mPathMeasure.getPosTan(b, mPos, null);
			double prevDiff = Double.MAX_VALUE;
			double diff = 0;
			boolean ok = true;
			for (int j =0;j < pointsLength && ok;j+=2){
				diff = Math.abs(pointsList.get(j) - mPos[0]); 					
				if(diff < 1){
					
					pointsList.set(j+1, mPos[1]);
					prevDiff = diff;
				}
				
				if(prevDiff > diff){
					ok = true;
				}else{
					ok = false;
				}
			}
		}
	}
	
	/**
	 * Not range-checked here; the value is read on the next draw.
	 */
	public void setProgress(float progress){

		this.progress = progress;

	}
}
