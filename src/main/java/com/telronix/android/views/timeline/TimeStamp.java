/*
 * Keeps a ring of circle markers that draws a vertical timeline on a Canvas and enlarges the
 * markers near the centre line focusY. headerGenerate builds the ring and makes one node the
 * static header. Each frame, updateAll on that header shifts it by a pixel offset;
 * internalUpateAll then lays out the other nodes upward through pre and downward through next,
 * spacing and sizing each by its distance from focusY. During layout, getScale passes the header
 * role to whichever node is nearest focusY, so the next frame must start from the new header. The
 * header and all settings are static, so every instance shares one timeline.
 */
package com.telronix.android.views.timeline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

public  class TimeStamp {
    /**
     * The node nearest focusY; updateAll does nothing unless it is called on this node.
     */
    private static   TimeStamp header;
    private int centerY;
    private static int stampsNum=0;
    private static int showingStampsNum=0;
    private static int stampsLength=0;
    private static int midNum=0;

    /**
     * Reset each frame to the header's own distance, then lowered by getScale each time a nearer
     * node is found.
     */
    private static int headerToCenter=Integer.MAX_VALUE; //当前滑块移动到与屏幕中央距离最小（用来判断是否为第一个靠近中心线的滑块）
    private static int focusY=500;
    /**
     * isTop and isBottom are set by topAdjust and bottomAdjust when a drag runs past an end, and
     * both are cleared by the next internalUpateAll.
     */
    private static boolean isTop=false;
    private static boolean isBottom=false;
    private Paint paint=new Paint();
    private static int baseSize=40;
    private static int baseInterval=80;
    private static float magicSize=400;
    private TimeStamp pre;
    private TimeStamp next;
    private static TimelineView.OnTimelineFocusChangeListener onTimelineFocusChangeListener;
    private static  DecelerateInterpolator accelerateDecelerateInterpolator=new DecelerateInterpolator();
    /**
     * Index of the data item this node shows; nodes take consecutive values outward from the
     * header.
     */
    private int position;//热点值
    private static Paint focusPaint=new Paint();
    static{
        focusPaint.setAntiAlias(true);
        focusPaint.setColor(Color.rgb(255, 255, 255));
    }
    public TimeStamp(){
        paint.setColor(Color.rgb(50, 186, 164));
        paint.setAntiAlias(true);
    }
    /**
     * 将滑动块数据整体移到指定目标视角
     * @param canvas
     */
    public static void focus(Canvas canvas){
        // Putting the header's centre on focusY and laying out again with zero offset centres the
        // nearest marker; its position is then reported through onFoucs.
        header.centerY=focusY;
        header.internalUpateAll(canvas, 0);
        if(onTimelineFocusChangeListener!=null)
            onTimelineFocusChangeListener.onFoucs(header.position);
    }
    public static void setOnTimelineFocusChangeListener(TimelineView.OnTimelineFocusChangeListener onTimelineFocusChangeListener){
        TimeStamp.onTimelineFocusChangeListener=onTimelineFocusChangeListener;
    }
    /**
     * 创建滑块（1部分）
     * @param headerCenterY 起始创建的中心线（一般是控件Y中线）
     * @param maxShowingSize 最大显示滑块数量
     * @param stampsLength 最大的滑块热点的总数量
     * @param focusY 屏幕中点
     * @param headerposition 起始滑块热点位置（一般从0）
     * @param baseSize  滑块基础大小
     * @param baseInterval 滑块间的基础间距高度
     * @param magicSize 滑块变大区域面积值
     */
    public  void headerGenerate(int headerCenterY ,int maxShowingSize,int stampsLength,int focusY,int headerposition,int baseSize,int baseInterval,float magicSize){
        clearStampNum();
        TimeStamp.stampsLength=stampsLength;
        TimeStamp.showingStampsNum=maxShowingSize;
        TimeStamp.baseSize=baseSize;
        TimeStamp.baseInterval=baseInterval;
        TimeStamp.magicSize=magicSize;
        // With 11 shown markers midNum is 6, the number of positions that one focusY-sized part of
        // an offset moves in updateAll.
        midNum=showingStampsNum/2+1;
        this.centerY=headerCenterY;
        TimeStamp.focusY=focusY;
        this.beHeader();
        this.position=headerposition;
        if(onTimelineFocusChangeListener!=null) onTimelineFocusChangeListener.onFoucs(header.position);
        // headerGenerate must already have made this node the header, because generate closes the
        // ring on the static header.
        generate(maxShowingSize);
    }
    public void beHeader(){
        header=this;
        if(onTimelineFocusChangeListener!=null)	onTimelineFocusChangeListener.onFocusScroll(header.position);
    }
    public TimeStamp getHeader(){
        return header;
    }
    private static void topAdjust(Canvas canvas){
        focus(canvas);
        isTop=true;

    }
    private static void bottomAdjust(Canvas canvas){
        focus(canvas);
        isBottom=true;

    }
    public static boolean isTop(){
        return isTop;
    }
    public static boolean isBottom(){
        return isBottom;
    }
    /**
     * An offset larger than focusY becomes whole position jumps. With focusY 500 and midNum 6, an
     * offset of 1200 gives focusYs 2, a remaining offset of 200 and a position 12 lower, clamped
     * to 0..stampsLength-1. Integer division truncates toward zero, so -1200 gives -200 and a
     * position 12 higher.
     */
    public  void updateAll(Canvas canvas,int offset){
        if(header.equals(this)){
            if(Math.abs(offset)>focusY){
                int focusYs=offset/focusY;
                offset=offset-focusY*focusYs;
                int additionalPosition=focusYs*midNum;
                position=position-additionalPosition;
                if(position<0){
                    position=0;
                }else if(position>stampsLength-1){
                    position=stampsLength-1;
                }
            }

            // A downward drag at the first item, or an upward drag at the last, is not applied;
            // the ring is re-centred and isTop or isBottom is set instead.
            if(position==0&&offset>0){
                topAdjust(canvas);
            }else if(position==stampsLength-1&&offset<0){
                bottomAdjust(canvas);
            }else{
                internalUpateAll(canvas, offset);
            }
        }

    }
    private void updateAllWithNoBlank(Canvas canvas,int offset) {
        if(header.equals(this)){
            if(Math.abs(offset)>focusY){
                int focusYs=offset/focusY;
                offset=offset-focusY*focusYs;
                int additionalPosition=focusYs*midNum;
                int additionalPositionAbs=Math.abs(additionalPosition);
                if(additionalPositionAbs>position-midNum-1){
                    position=position+position-midNum-1;
                    topAdjust (canvas);
                    return;
                }else if(additionalPositionAbs>stampsLength-position-midNum){
                    position=position-(stampsLength-position-midNum);
                    bottomAdjust(canvas);
                    return;
                }else{
                    position=position-additionalPosition;
                }
            }
            if(position<=midNum-1&&offset>=0){
                topAdjust(canvas);

            }else if(position>=stampsLength-midNum&&offset<=0){
                bottomAdjust(canvas);
            }else{
                internalUpateAll(canvas, offset);
            }
        }
    }
    /**
     * Lays out the whole ring from the header. Both neighbour chains start from the header's
     * scaled interval, and the header is drawn last, with a white dot of radius baseSize/2 on top
     * of it.
     */
    private void internalUpateAll(Canvas canvas, int offset) {
        isTop=false;
        isBottom=false;
        this.centerY=this.centerY+offset;


        // Must be reset before the chains are updated, so getScale compares every other node
        // against the header's new distance.
        headerToCenter=Math.abs(centerY-focusY);  //与屏幕中线的距离
        float scale=getScale(centerY);    //滑块缩放比例
        int interval=(int)(baseInterval*scale);

        this.pre.updatePrevData(canvas,centerY,position,interval);
        this.next.updateNextData(canvas, centerY,position,interval);


        draw(canvas, centerY, (int)(baseSize*scale));
        canvas.drawCircle(baseSize*4,this.centerY, baseSize/2, focusPaint);
    }
    /**
     * Returns 1 plus DecelerateInterpolator's 1-(1-x)^2, where x is (magicSize-d)/magicSize
     * floored at 0. The scale is 2 on focusY and 1 at magicSize away or more; with magicSize 400
     * and d 200, x is 0.5 and the scale is 1.75. As a side effect, the nearest node seen so far
     * becomes the header.
     */
    private float getScale(int centerY) {
        float distanceAbs=Math.abs(centerY-focusY);
        if(distanceAbs<headerToCenter){
            headerToCenter=(int)distanceAbs;
            beHeader();
        }
        float value=magicSize-distanceAbs;
        if(value>0)
            distanceAbs=value;
        else distanceAbs=0;
        return accelerateDecelerateInterpolator.getInterpolation(distanceAbs/magicSize)+1;
    }
    /**
     * Each call appends one node after this one and counts it in the static stampsNum. Once
     * maxSize nodes are appended, the last links back to header, making a ring of maxSize+1 nodes;
     * clearStampNum must run first.
     */
    private void generate(int maxSize) {
        next=new TimeStamp();
        next.pre=this;
        stampsNum++;
        if(stampsNum>=maxSize){
            next.next=header;
            header.pre=next;
        }else next.generate(maxSize);
    }
    public void clearStampNum(){
        stampsNum=0;
    }
    /**
     * 更新下一个滑块
     * @param canvas
     * @param preCenterY
     * @param prePosition
     * @param interval
     */
    public void updateNextData(Canvas canvas , int preCenterY , int prePosition, int interval) {
        // Places this node interval below its predecessor with the next position. It recurses
        // downward while its top edge is above 2*focusY, the view's bottom, and more items follow;
        // the gap below uses this node's own scale.
        this.centerY=preCenterY+interval;
        this.position=prePosition+1;
        float scale=getScale(centerY);
        int size=(int)(baseSize*scale);
        if(centerY-size<focusY*2&&position<stampsLength-1){
            this.next.updateNextData(canvas, centerY, position,(int)(baseInterval*scale));
        }
        // Alpha 120*scale+5 runs from 125 at scale 1 to 245 at scale 2.
        this.paint.setColor(Color.argb((int)(120*scale+5), 50, 186, 164));
        if(position<=stampsLength-1)
            draw(canvas, centerY, size);
    }
    /**
     * 更新上面的滑块
     * @param canvas
     * @param preCenterY
     * @param prePosition
     * @param interval
     */
    public void updatePrevData(Canvas canvas , int preCenterY , int prePosition, int interval) {
        // Mirror of updateNextData going upward: recursion stops once the bottom edge reaches 0 or
        // position 0 is placed, and a node with a negative position is positioned but not drawn.
        this.centerY=preCenterY-interval;
        this.position=prePosition-1;
        float scale=getScale(centerY);
        int size=(int)(baseSize*scale);
        if(centerY+size>0&&position>0){
            this.pre.updatePrevData(canvas ,centerY, position,(int)(baseInterval*scale));
        }
        this.paint.setColor(Color.argb((int)(120*scale+5), 50, 186, 164));
        if(position>=0)
            draw(canvas, centerY, size);
    }
    /**
     * 绘制
     * @param canvas
     * @param centerY
     */
    public void draw(Canvas canvas , int centerY , int size) {
        // x is fixed at baseSize*4, the middle of the baseSize*8 width TimelineView requests, so
        // all markers sit on one vertical line.
        canvas.drawCircle(baseSize*4, centerY, size, paint);
    }
}
