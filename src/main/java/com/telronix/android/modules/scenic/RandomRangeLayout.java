/*
 * Splits its own area into one non-overlapping cell per Voice, up to ten, and shows each voice's
 * cover in an ImageView there, opening the player on tap. The cells live in the int array passed
 * to setData, four ints per cell relative to this view; onMeasure fills that array from the
 * measured size while it still looks unfilled, measures each child to its cell, and onLayout
 * places the children at the same coordinates. Two to four items come from one cut whose sides are
 * split further; five or more start from a five-cell pinwheel with some cells split again. Because
 * the array belongs to the caller, handing back the same array reproduces the same layout.
 */
package com.telronix.android.modules.scenic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telronix.android.entity.Voice;
import com.telronix.android.modules.article.ArticleLog;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lays up to ten cover images in randomly sized, non-overlapping cells. rangeProfile holds four
 * ints per image (left, top, right, bottom) in this view's own coordinates, filled on the first
 * measure and then reused.
 */
public class RandomRangeLayout extends ViewGroup{
    private Voice[] datas;
    private int[] rangeProfile;
    private int w,h;
    /**
     * Neighbouring cells end up 2 * intervalHalf apart, as each side of a cut gives up
     * intervalHalf.
     */
    private int intervalHalf=6; //图片间的间隔
    /**
     * Aspect ratio past which the cut direction is fixed: wider than 1.5 times the height always
     * cuts vertically, taller than 1.5 times the width always horizontally, and in between a coin
     * flip decides.
     */
    private final float NO_RANDOM=1.5f;
    /**
     * Fixed pool of ten views, one per cell that setData accepts. Those past datas.length are
     * hidden and sized to zero.
     */
    private ImageView[] imageViews =new ImageView[10];
    /**
     * The first part of each cut takes randomInRange(scaleOffset, minScale) of the side, from 0.33
     * up to just under 0.66.
     */
    private float scaleOffset=0.33f;
    private float minScale=0.33f;
    private String mScenicId;

    public RandomRangeLayout(Context context) {
        super(context);
        for(int i = 0; i< imageViews.length; i++){
            imageViews[i]=new ImageView(context);
            imageViews[i].setBackgroundColor(Color.LTGRAY);
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageViews[i]);
        }
        // Only this constructor sets MATCH_PARENT params; the adapter replaces them with its page
        // width.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    public RandomRangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for(int i = 0; i< imageViews.length; i++){
            imageViews[i]=new ImageView(context);
            imageViews[i].setBackgroundColor(Color.LTGRAY);
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageViews[i]);
        }
    }


    /**
     * Rejects null or empty input, more than ten items (the size of the view pool) and a profile
     * shorter than four ints per item; a longer profile passes.
     */
    public void setData(Voice[] data, int[] rangeProfile){
        if(rangeProfile==null||data==null||data.length<1||rangeProfile.length<1){
            throw new RuntimeException("Empty data or profile is not allowed in RandomRangeLayout!");
        }
        if(data.length*4>rangeProfile.length){
            throw new RuntimeException("Size of datas do not match profile!");
        }
        if (data.length > 10) {
            throw new RuntimeException("Data size larger than 10 is not allowed int RandomRangeLayout now!");
        }
        this.rangeProfile=rangeProfile;
        this.datas=data;
        // Before the first measure the coming measure will generate and apply the profile anyway;
        // after it, a new layout pass is needed for the new data.
        if(getMeasuredHeight()>0){
            requestLayout();
        }

    }

    /**
     * onMeasure passes l = 0, so r - intervalW is both the trimmed right edge and the width,
     * leaving a 12 px gap at the right like the gap between cells; five to ten items all go to
     * genProfile5.
     */
    private void genProfile(int l,int t,int r,int b){
        int intervalW = intervalHalf +intervalHalf;
        int adjustedWidth = r - intervalW;
        switch (datas.length) {
            case 1:
                rangeProfile[0] = l;
                rangeProfile[1] = t;
                rangeProfile[2] = adjustedWidth;
                rangeProfile[3] = b;
                break;
            case 2:
                genProfile2(0, l, t, adjustedWidth, b);
                break;
            case 3:
                genProfile3(0, l, t, adjustedWidth, b);
                break;
            case 4:
                genProfile4(0, l, t, adjustedWidth, b);
                break;
            default:
                genProfile5(0, l, t, adjustedWidth, b);
                break;
        }
    }

    /**
     * Writes two cells into startIndex..startIndex+7 with one cut. Example: 0,0,300,100 is wider
     * than 150, so it is cut vertically, and firstW = 150 (fraction 0.5) gives 0,0,144,100 and
     * 156,0,300,100. An empty or inverted rect returns without writing.
     */
    private void genProfile2(int startIndex,int l,int t,int r,int b){
        if((r-l)<=0||(b-t)<=0)
            return;
        int firstW=-1,firstH=-1;
        if((r-l)>(b-t)*NO_RANDOM){
            firstW= (int) ((r-l)*randomInRange(scaleOffset,minScale));
        }else if((b-t)>(r-l)*NO_RANDOM){
            firstH= (int) ((b-t)*randomInRange(scaleOffset,minScale));
        }else {
            // Exactly one of firstH and firstW gets a value and the other stays -1, which picks
            // the branch below.
            double wOrh = randomUnit();
            firstH=wOrh > 0.5 ? (int) ((b-t)*randomInRange(scaleOffset,minScale)) : -1;
            firstW=wOrh <= 0.5 ? (int) ((r-l)*randomInRange(scaleOffset,minScale)) : -1;
        }
        if(firstW<0){
            rangeProfile[startIndex]=l;
            rangeProfile[startIndex+1]=t;
            rangeProfile[startIndex+2]=r;
            rangeProfile[startIndex+3]=t+firstH-intervalHalf;
            rangeProfile[startIndex+4]=l;
            rangeProfile[startIndex+5]=t+firstH+intervalHalf;
            rangeProfile[startIndex+6]=r;
            rangeProfile[startIndex+7]=b;
        }
        if(firstH<0){
            rangeProfile[startIndex]=l;
            rangeProfile[startIndex+1]=t;
            rangeProfile[startIndex+2]=l+firstW-intervalHalf;
            rangeProfile[startIndex+3]=b;
            rangeProfile[startIndex+4]=l+firstW+intervalHalf;
            rangeProfile[startIndex+5]=t;
            rangeProfile[startIndex+6]=r;
            rangeProfile[startIndex+7]=b;
        }
        Log.d("lqs","gen2\tstartIndex"+startIndex+"\tl"+l+"\tt"+t+"\tr"+r+"\tb"+b);
        for(int i=startIndex;i<startIndex+8;i++){
            Log.d("lqs","gen2\tp"+i+":"+rangeProfile[i]);
        }
    }


    private double randomUnit(){
        return Math.random();
    }

    /**
     * Yields start up to just under start + offset; the offset comes first in the arguments.
     */
    private double randomInRange(float offset,float start){
        return Math.random()*offset+start;
    }

    /**
     * Writes three cells (12 ints): one cut as in genProfile2, a single cell for the part under
     * half and a genProfile2 split for the rest. Example: height 100 cut at firstH = 40 gives the
     * top cell t..t+34 and splits t+46..b into slots 1 and 2.
     */
    private void genProfile3(int startIndex, int l, int t, int r, int b) {
        if((r-l)<=0||(b-t)<=0)
            return;
        int firstW=-1,firstH=-1;
        int allHeight=b-t;
        if((r-l)>(b-t)*NO_RANDOM){
            firstW= (int) ((r-l)*randomInRange(scaleOffset,minScale));
        }else if((b-t)>(r-l)*NO_RANDOM){
            firstH= (int) ((b-t)*randomInRange(scaleOffset,minScale));
        }else {
            double wOrh = randomUnit();
            firstH=wOrh > 0.5 ? (int) ((b-t)*randomInRange(scaleOffset,minScale)) : -1;
            firstW=wOrh <= 0.5 ? (int) ((r-l)*randomInRange(scaleOffset,minScale)) : -1;
        }
        if(firstW<0){
            if (firstH<allHeight/2) {
                rangeProfile[startIndex] = l;
                rangeProfile[startIndex + 1] = t;
                rangeProfile[startIndex + 2] = r;
                rangeProfile[startIndex + 3] = t + firstH - intervalHalf;
                genProfile2(startIndex+4,l,t+firstH+intervalHalf,r,b);
            }else {
                // When the larger part comes first its two cells take slots 0 and 1, so the single
                // cell goes to startIndex+8 and slot order follows position.
                genProfile2(startIndex,l,t,r,t+firstH-intervalHalf);
                rangeProfile[startIndex + 8] = l;
                rangeProfile[startIndex + 9] = t+firstH+intervalHalf;
                rangeProfile[startIndex + 10] = r;
                rangeProfile[startIndex + 11] = b;
            }
        }
        if(firstH<0){
            if(firstW<(r-l)/2) {
                rangeProfile[startIndex] = l;
                rangeProfile[startIndex + 1] = t;
                rangeProfile[startIndex + 2] = l + firstW - intervalHalf;
                rangeProfile[startIndex + 3] = b;
                genProfile2(startIndex + 4, l + firstW + intervalHalf, t , r, b);
            }else {
                genProfile2(startIndex,l,t,l+firstW-intervalHalf,b);
                rangeProfile[startIndex + 8] = l+firstW+intervalHalf;
                rangeProfile[startIndex + 9] = t;
                rangeProfile[startIndex + 10] = r;
                rangeProfile[startIndex + 11] = b;
            }
        }
    }


    /**
     * Writes four cells (16 ints): one cut, then each side is split in two, the first side into
     * slots 0 and 1 and the second into slots 2 and 3.
     */
    private void genProfile4(int startIndex,int l,int t,int r,int b){
        if((r-l)<=0||(b-t)<=0)
            return;
        int firstW=-1,firstH=-1;
        if((r-l)>(b-t)*NO_RANDOM){
            firstW= (int) ((r-l)*randomInRange(scaleOffset,minScale));
        }else if((b-t)>(r-l)*NO_RANDOM){
            firstH= (int) ((b-t)*randomInRange(scaleOffset,minScale));
        }else{
            double wOrh=randomUnit();
            firstH=wOrh>0.5?(int) ((b-t)*randomInRange(scaleOffset,minScale)):-1;
            firstW=wOrh<=0.5?(int) ((r-l)*randomInRange(scaleOffset,minScale)):-1;
        }
        if(firstW<0){
            genProfile2(startIndex,l,t,r,t+firstH-intervalHalf);
            genProfile2(startIndex+8,l,t+firstH+intervalHalf,r,b);
        }
        if(firstH<0){
            genProfile2(startIndex,l,t,l+firstW-intervalHalf,b);
            genProfile2(startIndex+8,l+firstW+intervalHalf,t,r,b);
        }
    }

    /**
     * Builds five base cells, then splits rangeProfile.length/4 - 5 of them in two so the cell
     * count matches the profile: 8 items split 3 cells, 10 split all 5.
     */
    private void genProfile5(int startIndex,int l,int t,int r,int b){

        int allWidth=r-l;
        int allHeight=b-t;
        if((r-l)<=0||(b-t)<=0)
            return;
        // randomL and randomR are heights, randomT and randomB widths; L and B fall in 0.25 to
        // 0.40 of their side and T and R in 0.6 to 0.75, so B < T and L < R.
        int randomL= (int) (allHeight*randomInRange(0.15f, 0.25f));
        int randomT= (int) (allWidth*randomInRange(0.15f, 0.6f));
        int randomR= (int) (allHeight*randomInRange(0.15f, 0.6f));
        int randomB= (int) (allWidth*randomInRange(0.15f, 0.25f));
        Log.d("lqs","ls"+randomL+"\tts"+randomT+"\trs"+randomR+"\tbs"+randomB);
        // pick which of the five base cells get split in two for the extra items
        ArrayList<Integer> profile5Indexs=new ArrayList<>();
        int[] seperatingIndexs=new int[rangeProfile.length/4-5];
        profile5Indexs.add(0);
        profile5Indexs.add(1);
        profile5Indexs.add(2);
        profile5Indexs.add(3);
        profile5Indexs.add(4);
        for(int i=0;i<seperatingIndexs.length;i++){
            // Truncating randomUnit()*(size - 0.01) gives 0..size-1, never size (with five left
            // the top value is 4.99, index 4), and removing the pick keeps the choices distinct.
            int index= (int) (randomUnit()*(profile5Indexs.size() -0.01));
            seperatingIndexs[i]=profile5Indexs.get(index);
            profile5Indexs.remove(index);
        }
        // Sorted so the loop below meets the split cells in base-cell order with one cursor.
        Arrays.sort(seperatingIndexs);
        // Base cells: 0 top-left up to x = T and y = L, 1 top-right from x = T down to y = R, 2
        // bottom-right from x = B below y = R, 3 left below y = L up to x = B, 4 the centre
        // between them; every shared edge keeps intervalHalf on each side.
        int[] tempProfiles=new int[20];
        tempProfiles[0]=l;
        tempProfiles[1]=t;
        tempProfiles[2]=l+randomT-intervalHalf;
        tempProfiles[3]=t+randomL-intervalHalf;
        tempProfiles[4]=l+randomT+intervalHalf;
        tempProfiles[5]=t;
        tempProfiles[6]=r;
        tempProfiles[7]=t+randomR-intervalHalf;
        tempProfiles[8]=l+randomB+intervalHalf;
        tempProfiles[9]=t+randomR+intervalHalf;
        tempProfiles[10]=r;
        tempProfiles[11]=b;
        tempProfiles[12]=l;
        tempProfiles[13]=t+randomL+intervalHalf;
        tempProfiles[14]=l+randomB-intervalHalf;
        tempProfiles[15]=b;
        tempProfiles[16]=l+randomB+intervalHalf;
        tempProfiles[17]=t+randomL+intervalHalf;
        tempProfiles[18]=l+randomT-intervalHalf;
        tempProfiles[19]=t+randomR-intervalHalf;
        int indexInSeperate=0;
        // startIndex moves 8 after a split and 4 otherwise, so the two parts of a split cell sit
        // next to each other in base-cell order.
        for(int i=0;i<5;i++){
            if(indexInSeperate<seperatingIndexs.length&&seperatingIndexs[indexInSeperate]==i){
                genProfile2(startIndex,tempProfiles[i*4],tempProfiles[i*4+1],tempProfiles[i*4+2],tempProfiles[i*4+3]);
                startIndex+=8;
                indexInSeperate++;
            }else {
                rangeProfile[startIndex]=tempProfiles[i*4];
                rangeProfile[startIndex+1]=tempProfiles[i*4+1];
                rangeProfile[startIndex+2]=tempProfiles[i*4+2];
                rangeProfile[startIndex+3]=tempProfiles[i*4+3];
                startIndex+=4;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A generated profile starts with left edge 0, so the last entry, a bottom edge, is what
        // tells a filled profile from a zeroed one; at zero height it stays 0 and generation runs
        // again on the next measure.
        if(rangeProfile!=null&&rangeProfile[0]<=0&&rangeProfile[rangeProfile.length-1]<=0) {
            genProfile(0,0,getMeasuredWidth(),getMeasuredHeight());
        }
        if(rangeProfile!=null) {
            measureWithProfile();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(rangeProfile!=null){
            layoutWithProfile(l,t,r,b);
        }
    }

    /**
     * Runs on every measure, so the ten views always reflect the current datas: views past the
     * data are hidden and measured to 0x0.
     */
    private void  measureWithProfile(){
        for(int i=0;i<imageViews.length;i++){
            imageViews[i].setVisibility(GONE);
            imageViews[i].setBackgroundColor(Color.LTGRAY);
            imageViews[i].setTag(null);
            if(i<datas.length){
                imageViews[i].setVisibility(VISIBLE);
                imageViews[i].setTag(datas[i]);
                imageViews[i].setBackgroundColor(Color.LTGRAY);
                // The tag is read at tap time, so the tap opens the voice bound to the view now,
                // not when the listener was set.
                imageViews[i].setOnClickListener(v -> {
                   if(v.getTag() instanceof Voice){
                       SkipUtils.skipToPlayer(getContext(), (Voice) v.getTag(), ArticleLog.newInsatance(12,mScenicId));
                   }
                });
                // Each shown view is measured exactly to its cell, right minus left by bottom
                // minus top.
                imageViews[i].measure(MeasureSpec.makeMeasureSpec(rangeProfile[i*4+2]-rangeProfile[i*4],MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(rangeProfile[i*4+3]-rangeProfile[i*4+1],MeasureSpec.EXACTLY));
             if(datas[i]!=null&&datas[i].cover!=null) {
                     ImageLoaderUtils.displayImage(datas[i].cover.getX320(), imageViews[i], false, true, null);
                 }
            }else{
                imageViews[i].measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(0,MeasureSpec.EXACTLY));
            }
        }
    }


    /**
     * The l, t, r, b arguments go unused because profile coordinates are already relative to this
     * view, as child layout expects.
     */
    private void layoutWithProfile(int l,int t,int r,int b){
        for(int i=0;i<imageViews.length;i++){
            imageViews[i].setVisibility(GONE);
            imageViews[i].setBackgroundColor(Color.LTGRAY);
            if(i<datas.length){
                imageViews[i].setVisibility(VISIBLE);
                imageViews[i].setBackgroundColor(Color.LTGRAY);
                imageViews[i].layout(rangeProfile[i*4],rangeProfile[i*4+1],rangeProfile[i*4+2],rangeProfile[i*4+3]);
            }else {
                imageViews[i].layout(0,0,0,0);
            }
        }
    }

    /**
     * Read only when an image is tapped, so it may be set after setData.
     */
    public void  setScenicId(String scenicId){
        mScenicId=scenicId;
    }
}
