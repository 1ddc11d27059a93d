/*
 * Shows a list of Voice items as horizontally scrolling pages of up to eight, each drawn by a
 * RandomRangeLayout whose cell profile the adapter keeps per page position, so a rebound page
 * keeps its layout. When a scroll runs past the end, the load-more listener is asked for data, and
 * its return value becomes isLoading, which blocks further requests until setDatas or
 * notifyDatasetChanged clears it. While loading, a ProgressBar is added to this view's parent, so
 * setLoading needs the view to sit in a ViewGroup. toLastPage stops both the requests and the
 * progress bar.
 */
package com.telronix.android.modules.scenic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telronix.android.entity.Voice;
import com.telronix.android.utils.DisplayUtils;

import java.util.List;

public class HorizontalRecyclerView extends RecyclerView{
    private HorizontalRecyclerViewAdapter adapter;
    private String scenicId;
    private String expURL="http://203.0.113.10:11000/sheji/XYJ/APP/Android/3.11.0/guide-page.png";
    private boolean isLoading =false;
    private boolean isLastPage=false;
    private int itemWidth=0;
    private int interval=0;
    private boolean mLastItemVisible=false;
    private View loadingView;
    private LoadMoreListener loadMoreListener;

    public HorizontalRecyclerView(Context context) {
        super(context);
        MyStaggerLayoutManager manager=new MyStaggerLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        loadingView=new ProgressBar(context);
        // interval is 20dp in pixels and is taken off the page width so the next page peeks in; at
        // density 3 that is 60 px.
        interval= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20, getContext().getResources().getDisplayMetrics());
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MyStaggerLayoutManager manager=new MyStaggerLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        loadingView=new ProgressBar(context);
        interval= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20, getContext().getResources().getDisplayMetrics());
    }

    /**
     * A new adapter drops every stored page profile, so all pages get fresh random layouts; the
     * loading state is cleared too.
     */
    public void setDatas(List<Voice> list,String scenicId){
        adapter=new HorizontalRecyclerViewAdapter(list,scenicId);
        this.scenicId=scenicId;
        setAdapter(adapter);
        setLoading(false);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Asks only when no load is pending and more pages may exist; the listener's answer
        // decides whether requests stay blocked.
        if(scrollY>0&&clampedY&&!isLoading&&!isLastPage) {
            if(loadMoreListener!=null) {
                isLoading=loadMoreListener.onLoadMore();
            }
        }
    }


    /**
     * Showing the bar does nothing once toLastPage has been called, but dismissing always removes
     * it.
     */
    public void setLoading(boolean isLoading){
        this.isLoading=isLoading;
        if(isLoading){
            showLoading();
        }else {
            dismissLoading();
        }
    }

    public void toLastPage(){
        isLastPage=true;
    }

    /**
     * Keeps the stored profiles, so unchanged pages keep their layout; adapter is null until
     * setDatas has run.
     */
    public void notifyDatasetChanged(){
        adapter.notifyDataSetChanged();
        setLoading(false);
    }

    public class HorizontalRecyclerViewHolder extends RecyclerView.ViewHolder{
        public RandomRangeLayout tv;
        public HorizontalRecyclerViewHolder(RandomRangeLayout itemView) {
            super(itemView);
            this.tv=itemView;
        }
    }

    public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewHolder> {
        private List<Voice> voiceList;
        private int total;
        private SparseArray<int[]> randomStore=new SparseArray<>();
        private String scenicId;

        public HorizontalRecyclerViewAdapter(List<Voice> voiceList,String scenicId) {
            this.voiceList = voiceList;
            this.scenicId=scenicId;
        }
        @Override
        public HorizontalRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           total=getItemCount();
            HorizontalRecyclerViewHolder holder=new HorizontalRecyclerViewHolder( new RandomRangeLayout(getContext()));
            return holder;
        }
        @Override
        public void onBindViewHolder(HorizontalRecyclerViewHolder holder, int position) {
            if(voiceList==null||voiceList.size()==0){
                return;
            }
            // itemWidth only grows: with a measured width of 1080 px and a 60 px interval it
            // becomes 1020 and stays there even if the view later measures narrower; before the
            // first measure it stays 0.
            if(itemWidth<getMeasuredWidth()-interval){
                itemWidth=getMeasuredWidth()-interval;
            }
            // each page shows up to 8 voices; the layout profile is kept per page
            int[] profiles=randomStore.get(position);
            Voice[] voices;
            // Every page but the last is full: page 1 of a 19-item list takes items 8 to 15 and a
            // 32-int profile, four ints per item.
            if(position<getItemCount()-1){
                voices=new Voice[8];
                for(int i=0;i<8;i++){
                    voices[i]=voiceList.get(position*8+i);
                }
                // A stored array of the wrong length is replaced by a new zeroed one, which
                // RandomRangeLayout treats as not yet generated and fills on its next measure.
                if(profiles==null||profiles.length!=32){
                    profiles=new int[32];
                    randomStore.put(position,profiles);
                }
            }else {
                // The last page takes the remainder: 19 items give 3 pages, and page 2 holds 3
                // voices with a 12-int profile; if the list grows, that page's array no longer has
                // the needed length and it gets a new layout.
                voices=new Voice[voiceList.size()-position*8];
                for(int i=0;i<voices.length;i++){
                    voices[i]=voiceList.get(position*8+i);
                }
                if(profiles==null||profiles.length!=voices.length*4){
                    profiles=new int[voices.length*4];
                    randomStore.put(position,profiles);
                }
            }
            // The same array object is handed over, so the cells the layout writes into it stay in
            // randomStore for later binds.
            holder.tv.setData(voices,profiles);
            holder.tv.setScenicId(scenicId);
            holder.tv.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,ViewGroup.LayoutParams.MATCH_PARENT));

        }
        @Override
        public int getItemCount() {
            // Pages of eight, rounded up: 17 voices give 3 pages; a null or empty list gives 0.
            return voiceList==null?0:(int)Math.ceil(voiceList.size()/8f);
        }
    }


    private void showLoading() {
        if (!isLastPage) {
            // The parent must be a ViewGroup; removing the bar before adding it means it never
            // already has a parent, and repeated calls leave one bar at the end of the parent.
            int size= DisplayUtils.dip2px(getContext(),20);
            LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(size,size);
            ((ViewGroup)getParent()).removeView(loadingView);
            ((ViewGroup)getParent()).addView(loadingView,lParams);
        }
    }
    private void dismissLoading(){
        ((ViewGroup)getParent()).removeView(loadingView);
    }

    /**
     * Returning false leaves isLoading false, so the next push past the end asks again.
     */
    public interface LoadMoreListener{
        public boolean onLoadMore();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener=loadMoreListener;
    }

    public class MyStaggerLayoutManager extends LinearLayoutManager{
        public MyStaggerLayoutManager(Context context) {
            super(context);
        }
        @Override
        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            // super returns the distance actually scrolled, so what is left of dx is a push past
            // the end: dx 40 with 15 scrolled leaves 25 and asks for more, while pushing back past
            // the start leaves a negative remainder and asks nothing.
            int scrollRange=super.scrollHorizontallyBy(dx,recycler,state);
            int overScroll=dx-scrollRange;
            if(overScroll>0&&!isLoading&&loadMoreListener!=null&&!isLastPage){
                isLoading=loadMoreListener.onLoadMore();
            }
            return scrollRange;
        }
    }

}
