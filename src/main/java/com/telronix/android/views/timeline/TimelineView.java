/*
 * Shows a TimeStamp ring for a list of items and turns vertical touch into scrolling. Each
 * ACTION_MOVE stores the pixel change since the previous event in currentOffset, and onDraw passes
 * that change to the header's updateAll. On release the offset is cleared. A fling reported by
 * GestureDetector drives a Scroller, and computeScroll writes its per-frame change into
 * currentOffset. When motion ends, onStop sets needFocus, so the next onDraw snaps the nearest
 * marker to the centre and reports it; a background loop also posts a stop check once the finger
 * is up and the offset is zero.
 */
package com.telronix.android.views.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.telronix.android.entity.PrintTimeLine;
import com.telronix.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public  class TimelineView extends View implements SurfaceHolder.Callback {
	/**
	 * setOnTimelineFocusChangeListener also hands the listener to TimeStamp, which calls it from
	 * its static layout code.
	 */
	public interface OnTimelineFocusChangeListener{
		/**
		 * This method will be call when focus position  changed and not be triggering by scrolling
		 * @param position current focus position
		 */
		public void onFoucs(int position);
		/**
		 * This method will be call when focus position is scrolling
		 * @param position current focus position
		 */
		public void onFocusScroll(int position);
	}
	private SurfaceHolder holder;
	private TimeStamp header;
	/**
	 * With 11 shown markers TimeStamp builds a ring of 12 nodes, and the height measurement takes
	 * 6 steps from the centre.
	 */
	private int maxShowingStampNumber=11;    //最大显示滑块数量
	private Scroller scroller;

	private DecelerateInterpolator accelerateDecelerateInterpolator;
	private float magicSize=200;                              //滑块变大的范围值（与屏幕中心线的距离）
	private int baseSize = 4;                              //滑块的起始大小 
	private int baseInterval =15;     					  //起始滑块间距
	/**
	 * volatile because scrollLoop reads it from its own thread.
	 */
	private volatile int currentOffset=0;                           //当前的滑动大小
	private float[] downlocation=new float[2];              //按下时的坐标
	private float[] uplocation=new float[2];                //抬起时的坐标
	private int focusY;                                           //屏幕中心线高度
	private float[] movelocation=new float[2];                    //移动时坐标存储
	private float maxMovingVelocity=0;                   //最大移动速度  暂时未用
	private float[] lastMovingLocation=new float[2];         //当前滑动的点坐标
	private long lastMovingEventTime=0;                  //上次移动事件的时间
	private float currentMovingVelocity=0;                //当前移动速度
	private boolean isFlingBegin=false;                  //fling状态
	private Object lock=new Object();
	private boolean hasStop=false;
	/**
	 * Created with no Looper argument, so handleMessage runs on the constructing thread's looper,
	 * and the scroller is touched there rather than on the loop thread.
	 */
	private Handler handler =new Handler() {        //停止消息处理
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			if(scroller.isFinished())
				onStop();
			Log.d("tlv", "handle Stop");
		};
	};
	private Handler handlerDelay =new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onTimelineFocusChangeListener.onFoucs(msg.what);
		};
	};
	/**
	 * Starts true, so the loop posts nothing until the first release; after posting, the loop sets
	 * it back to true, giving one stop check per release.
	 */
	private volatile boolean isFingerOnView=true;
	private boolean scrollStopped=false;
	private final Runnable scrollLoop=new Runnable(){    //线程 更新数据
		public void run() {
			while(true){
				try {
					Thread.sleep(30);
					if(currentOffset==0&&(!isFingerOnView)){
						handler.sendEmptyMessage(0);
						isFingerOnView=true;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		};
	};
	/**
	 * Started in setData when the first data arrives; onAttachedToWindow replaces it after a
	 * detach, because a Thread cannot be started twice.
	 */
	private Thread scrollThread=new Thread(scrollLoop);
	private boolean isHolderDestoried=false;
	private Thread drawThread=new Thread(){  //显示线程
		public void run() {
			Paint paint=new Paint();
			PorterDuffXfermode porterDuffXfermode=new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
			PorterDuffXfermode porterDuffXfermodesrc=new PorterDuffXfermode(PorterDuff.Mode.SRC);
			while(true){
				Canvas canvas=null;
				try {
					Thread.sleep(20);
					if(header!=null){	
						if(isHolderDestoried)
							continue;
						canvas=holder.lockCanvas();
						if(Math.abs(currentOffset)==0){
							if(!isFingerOnView){
	                             paint.setXfermode(porterDuffXfermode);
	    					   canvas.drawPaint(paint);
	    					   paint.setXfermode(porterDuffXfermodesrc);
								
		               onFocus(canvas);
							}
						}else if(isFlingBegin||isFingerOnView){
								header=header.getHeader();
								   paint.setXfermode(porterDuffXfermode);
		     					   canvas.drawPaint(paint);
		     					   paint.setXfermode(porterDuffXfermodesrc);
								header.updateAll(canvas,currentOffset);	
							
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					if(canvas!=null)
						holder.unlockCanvasAndPost(canvas);
				}


			}

		};
	};
	private  GestureDetector.OnGestureListener onGestureListener;
	private GestureDetector gestureDetector;
	private List<PrintTimeLine> timeStamps;
	


	private OnTimelineFocusChangeListener onTimelineFocusChangeListener;

	public TimelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init(){
		// Converted from dp to pixels here, so init must run only once per view.
		baseInterval= DensityUtils.getPixelFromDp(baseInterval);
		baseSize=DensityUtils.getPixelFromDp(baseSize);
		accelerateDecelerateInterpolator=new DecelerateInterpolator();
		
		scroller=new Scroller(getContext());
		timeStamps=new ArrayList<>();
		onGestureListener=new GestureDetector.OnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}
			@Override
			public void onShowPress(MotionEvent e) {
			}
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return false;
			}
			@Override
			public void onLongPress(MotionEvent e) {
			}
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				float vabs=Math.abs(velocityY);
				// Clamps the speed to 5000 while keeping the sign: a velocityY of -8000 becomes
				// -5000.
				currentMovingVelocity=vabs>5000?5000*vabs/velocityY:velocityY;
				decelerate();
				return true;
			}
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		};
		gestureDetector=new GestureDetector( onGestureListener );
	}
	public void setOnTimelineFocusChangeListener( OnTimelineFocusChangeListener onTimelineFocusChangeListener){
		this.onTimelineFocusChangeListener=onTimelineFocusChangeListener;
		TimeStamp.setOnTimelineFocusChangeListener(onTimelineFocusChangeListener);
	}
	/**
	 * Set up time stamps
	 * @param   list
	 */
	public void setData(List<PrintTimeLine> list){
		// A null or empty list is ignored, and the previous data stays.
		if(list!=null&&list.size()>=1){
			timeStamps=list;
			// measureHeight writes into getLayoutParams(), so the view must already have layout
			// params.
			measureHeight();
			if(header==null)
				scrollThread.start();
			header=new TimeStamp( );
			header.clearStampNum();
			// Passing focusY as both the start centre and the focus line puts item 0 on the centre
			// line.
			header.headerGenerate(focusY, maxShowingStampNumber, timeStamps.size(), focusY, 0, baseSize, baseInterval, magicSize);
			invalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result=false;
		// Only down, move and up are handled directly; those handlers feed the detector
		// themselves, and every other action goes to the detector alone.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			result=onTouchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			result=onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
			result=onTouchUp(event);
			break;
		default:
			gestureDetector.onTouchEvent(event);
			result=true;
			break;
		}
		return result;
	}


	private boolean onTouchDown(MotionEvent event){
		isFlingBegin=false;
		isFingerOnView=true;
		gestureDetector.onTouchEvent(event);
		// Stops any running fling so the finger takes over.
		scroller.forceFinished(true);
		// -1 marks that no move has happened yet, so the first move is measured from the down
		// point.
		movelocation[0]=-1;
		movelocation[1]=-1;
		downlocation[0]=event.getX();
		downlocation[1]=event.getY();
		lastMovingLocation=Arrays.copyOf(downlocation, 2);
		lastMovingEventTime=event.getEventTime();
		return true;
	}
	private boolean onTouchUp(MotionEvent event){
		// Fed to the detector first, so onFling may start a fling before the offset is cleared; a
		// running scroller then skips onStop.
		gestureDetector.onTouchEvent(event);
		currentOffset=0;
		uplocation[0]=event.getX();
		uplocation[1]=event.getY();
		if(scroller.isFinished())
			onStop();
		isFingerOnView=false;
		
		return true;
	}
	private boolean onTouchMove(MotionEvent event){
		gestureDetector.onTouchEvent(event);		
		
		// The offset is the change since the previous move, not since down: a move from y 300 to
		// 310 gives 10, and a positive offset moves the markers down toward item 0.
		if(movelocation[1]>0){
			currentOffset=(int)(event.getY()-movelocation[1]);
		}else{
			currentOffset=(int)(event.getY()-downlocation[1]);
		}
		
		movelocation[0]=event.getX();
		movelocation[1]=event.getY();
		invalidate();
		return true;
	}
	/**
	 *  计算滑动速度
	 * @param eventTime
	 */
	private void computeMovingVelocity(float[] movingLocation,long eventTime){
		float movingYDistance=movingLocation[1]-lastMovingLocation[1];
		float movingVelocity=75*baseSize*movingYDistance/(eventTime-lastMovingEventTime);//每个时间属瞬间移动的距离
		currentMovingVelocity=movingVelocity;
		lastMovingEventTime=eventTime;
		lastMovingLocation=Arrays.copyOf(movingLocation, 2);
	}
	/**
	 * 点击抬起时发生速率衰减
	 */
	private void decelerate(){
		isFlingBegin=false;
		scroller.forceFinished(true);
		movelocation[0]=0;
		// 50000 matches the fling's start y, so the first delta in computeScroll is measured from
		// the start.
		movelocation[1]=50000;
		// A fling is refused when it would push further past an end, at the top with positive
		// velocity or at the bottom with negative velocity.
		if((!TimeStamp.isTop()||!(currentMovingVelocity>0))&&(!TimeStamp.isBottom()||!(currentMovingVelocity<0))){
			// A speed of 1 or less stops at once instead of flinging.
			if(Math.abs(currentMovingVelocity)>1){
			scroller.fling(0, 50000, 0, (int)currentMovingVelocity, 0, 0, 0, 100000);//xy-偏移  V值
			isFlingBegin=true;		
			invalidate();
			}else
				onStop();
		}

	}
	private void onStop(){
		isFlingBegin=false;
		scroller.forceFinished(true);
		// The snap is left to onDraw because it needs a Canvas.
		needFocus=true;
		invalidate();
		
		
	}
	private void onFocus(Canvas canvas){

		TimeStamp.focus(canvas);				
	}
	private boolean needFocus=false;
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if(header!=null){
			if(needFocus){
				onFocus(canvas);
				needFocus=false;
			}else{
				// Re-read because the previous frame may have moved the header role to another
				// node.
				header=header.getHeader();
				header.updateAll(canvas,currentOffset);
			}
		}
		

	}
	/**
	 * Steps six intervals (11/2+1) from y 0 with focusY temporarily 0, so each interval shrinks as
	 * it gets farther away; the first step uses scale 2 and adds 2*baseInterval. Half the last
	 * interval is then removed, the result becomes focusY, and the view is made twice that tall,
	 * which puts focusY at its middle.
	 */
	private void measureHeight(){

			int height=0;
			focusY=0;
			float scale=1;
			int n=timeStamps.size()>maxShowingStampNumber?maxShowingStampNumber:timeStamps.size();
			for(int i=0;i<maxShowingStampNumber/2+1;i++){
				scale=getScale(height);  
				height=(int) (height+baseInterval*scale);	
			}
			height=(int)(height-baseInterval*scale/2);
			focusY=height;
			getLayoutParams().height=height*2;
			getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
			setLayoutParams(getLayoutParams());
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	
			// Repeats the measureHeight computation, then forces an exact height of 2*focusY and a
			// width of at most baseSize*8, whatever the parent's specs.
			int height=0;
			focusY=0;
			float scale=1;
			int n=timeStamps.size()>maxShowingStampNumber?maxShowingStampNumber:timeStamps.size();
			for(int i=0;i<maxShowingStampNumber/2+1;i++){
				scale=getScale(height);  
				height=(int) (height+baseInterval*scale);	
			}
			height=(int)(height-baseInterval*scale/2);
			focusY=height;heightMeasureSpec=MeasureSpec.makeMeasureSpec(height*2, MeasureSpec.EXACTLY);
			widthMeasureSpec=MeasureSpec.makeMeasureSpec(baseSize*8, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * Same curve as TimeStamp.getScale, using this view's magicSize, but it does not change any
	 * header.
	 */
	private float getScale(int centerY) {
		float distanceAbs=Math.abs(centerY-focusY);
		if(magicSize<distanceAbs)
			distanceAbs=magicSize;
		return accelerateDecelerateInterpolator.getInterpolation((magicSize-distanceAbs)/magicSize)+1;
	}
	/**
	 * 滑动偏移计算
	 */
	@Override
	public void computeScroll() {
		// Each frame the offset is the scroller's y minus the previous y, so onDraw receives only
		// the latest step; a step under one pixel ends the fling.
		if(scroller.computeScrollOffset()){	
			currentOffset=(int) (scroller.getCurrY()-movelocation[1]);
			movelocation[0]=scroller.getCurrX();
			movelocation[1]=scroller.getCurrY();		
			Log.d("tlv", "scroll"+currentOffset);
			if(Math.abs(currentOffset)<1){
				onStop();					
			}else{
				isFlingBegin=true;			
				invalidate();
			}
		}else{
			// The scroller finished by itself after a fling, so the view stops and snaps.
			if(isFlingBegin){
				onStop();					
		}
		}
			
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(scrollStopped){
			scrollStopped=false;
			scrollThread=new Thread(scrollLoop);
			scrollThread.start();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		// Only a started thread is interrupted; the InterruptedException ends scrollLoop, and
		// scrollStopped tells onAttachedToWindow to start a replacement.
		if(scrollThread.getState()!=Thread.State.NEW){
			scrollThread.interrupt();
			scrollStopped=true;
		}
		super.onDetachedFromWindow();
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder=holder;
		isHolderDestoried=false;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		this.holder=holder;
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isHolderDestoried=true;
	}
}
