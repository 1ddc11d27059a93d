/*
 * Vertical RecyclerView that asks for the next page at the list end and fades a blurred cover
 * image as the first row scrolls away. The constructors install a linear layout manager and a
 * scroll listener. Each scroll event first checks whether the last row is visible, then turns the
 * first row's top offset into a 0–1 ratio in changeWithScroll. The cover and action-bar image
 * views and their sizes must be supplied through setBlurCover and setActionBar before the fade or
 * blur takes effect.
 */
package com.telronix.android.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telronix.android.common.async.AsyncBlurTask;

public class CustomRecyclerView extends RecyclerView {

    private Context mContext;

    private LinearLayoutManager manager;

    private CustomRecyclerView.OnScrollListener listener;

    private ImageView ivActionBar;

    private ImageView ivCoverBlur;

    private int headerHeight;

    private int mActionBarSize = 0;

    private int mCoverHeight = 0;

    private boolean isChangeCoverAplha = true;

    /**
     * Turning this off stops the cover fade, but onScroll ratios are still reported.
     */
    public void setChangeCoverAplha(boolean isChangeCoverAplha) {
        this.isChangeCoverAplha = isChangeCoverAplha;
    }

    public CustomRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context){
        mContext = context;

        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);

        initScroll();
    }


    /**
     * This overloads the platform setOnScrollListener by parameter type. It stores the custom
     * listener, while initScroll passes a RecyclerView.OnScrollListener and so reaches the
     * superclass method.
     */
    public void setOnScrollListener(CustomRecyclerView.OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        void onPage();
        void onScroll(float rate);
    }


    public void initScroll(){
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                int totalItemCount = manager.getItemCount();

                // scrolled down to the last item: request the next page
                if(lastVisibleItem >= totalItemCount - 1 && dy > 0 && listener != null){
                   listener.onPage();
                }

                // While the first row is on screen, its top offset (zero or negative) measures how
                // far the header has scrolled. Once that row is gone, the full cover height is
                // passed, which changeWithScroll clamps to a ratio of 1.
                if(getChildAt(0) != null && firstVisibleItem == 0){
                    int top = getChildAt(0).getTop();
                    changeWithScroll(Math.abs(top));
                    showTop(Math.abs(top));
                }

                if(getChildAt(0) != null && firstVisibleItem != 0){
                    changeWithScroll(Math.abs(mCoverHeight));
                    showTop(Math.abs(mCoverHeight));
                }
            }
        });
    }

    int heightheader = 0;
    private void showTop(int scrolled) {

        if (headerHeight==0) {
            return;
        }

        // The threshold is computed once and cached, so later changes to headerHeight or the
        // action-bar size are not picked up.
        if (heightheader==0) {
            heightheader = (int) (headerHeight - mActionBarSize);
        }
        if (scrolled > heightheader) {
            scrolled = heightheader;
        }

        float ratio = ((float) scrolled) / ( heightheader );
    }

    public void blur(Bitmap resBmp){

        if(ivActionBar == null || ivCoverBlur == null){
            return;
        }

        // Offsets the action-bar image by half of cover height minus bar height, so the bar shows
        // a band of the same blurred bitmap. For example, a cover of 600 and a bar of 100 give an
        // offset of 250.
        ivActionBar.scrollTo(0,(mCoverHeight - mActionBarSize)/2);
        AsyncBlurTask task = new AsyncBlurTask(getContext(),new AsyncBlurTask.OnBlurListener() {
            @Override
            public void onSuccess(Bitmap result) {

                // The blur runs asynchronously, and its result is applied to both views here; a
                // null result leaves the previous images in place.
                if(result != null) {

                    ivCoverBlur.setImageBitmap(result);
                    ivCoverBlur.setDrawingCacheEnabled(false);

                    ivActionBar.setImageBitmap(result);

                }

            }
        });
        task.execute(resBmp);
    }

    public void setBlurCover(ImageView iv, int coverHeight){
        ivCoverBlur = iv;
        mCoverHeight = coverHeight;
    }

    public void setActionBar(ImageView iv, int mActionBarSize){
        ivActionBar = iv;
        this.mActionBarSize = mActionBarSize;
    }

    int height = 0;
    private void changeWithScroll(int top){
        if(ivActionBar == null || ivCoverBlur == null){
            return;
        }

        // The range is cached on the first call, so the cover and bar sizes must be set before
        // scrolling starts. For example, cover 600 and bar 100 give 500: top 250 yields 0.5, and
        // top 700 is clamped to 500, yielding 1.0.
        if(height == 0){
            height = (int)(mCoverHeight );
            height -= mActionBarSize;
        }
        if (top > height) {
            top = height;
        }
        float ratio = (float) top / height;

        // Alpha is 0 with the header at rest and reaches 1 once the header is scrolled past, so
        // the blurred cover fades in as the user scrolls.
        if(isChangeCoverAplha)
            ivCoverBlur.setAlpha(ratio);

        if (listener != null)
            listener.onScroll(ratio);

    }

}
