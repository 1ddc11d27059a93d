/*
 * A list view that, while its first row is at the top, maps that row's scroll offset to alpha
 * values for a blurred cover image, an action-bar image and two listeners. It also asks for
 * another page when the last item is visible. Callers must register both images with setActionBar
 * and setBlurCover; until then no alpha work is done. The fade ranges are cached in height and
 * heightheader. blur runs a background blur and puts the result into both images.
 */
package com.telronix.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.telronix.android.common.async.AsyncBlurTask;

public class BlurListView extends PageableListView {
    // actionbar对象，其它对象
    private ImageView ivActionBar, ivCoverBlur;

    // actionbar对象的高，其它对象
    private int mActionBarSize = 0, mCoverHeight = 0;

    private boolean isChangeCoverAplha = true;

    // listview的监听器对象
    private OnPageableListener mOnPageableListener;
    // actionbar的透明值变换对象
    private OnAlphaChangeListener mOnAlphaChangeListener;
    /**
     * Cached fade range for the top listener, headerHeight minus mActionBarSize; it is set on the
     * first showTop call and no setter here clears it.
     */
    int heightheader=0;
    /**
     * Cached fade range for the cover, mCoverHeight minus mActionBarSize; 0 means recompute on the
     * next scroll, which setActionBar and setCoverHeight force.
     */
    int height=0;
    public interface OnTopChangeListener{
        void onShowOrHide(float alpha);
    }
    public void setmOnTopChangeListener(OnTopChangeListener mOnTopChangeListener) {
        this.mOnTopChangeListener = mOnTopChangeListener;
    }
    private OnTopChangeListener mOnTopChangeListener;
    //header1对象的高，其它对象
    private int headerHeight;
    public BlurListView(Context context) {
        super(context);
        initBlurListView();
    }

    public BlurListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBlurListView();
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        mOnAlphaChangeListener = listener;
    }

    public void setOnPageableListener(OnPageableListener listener) {
        mOnPageableListener = listener;
    }

    private void initBlurListView() {
        setOnMyScrollListener(new OnMyScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Only the first row's offset is used, and only while position 0 is visible; after
                // that row scrolls off, the alphas keep their last values.
                if (enableBlur()) {
                    if (getChildAt(0) != null
                            && getFirstVisiblePosition() == 0) {
                        int top = getChildAt(0).getTop();
                        changeActionBarAlpha(Math.abs(top));
                        showTop(Math.abs(top));
                    }
                }

                // This fires on every scroll callback while the last item is visible, so page()
                // can be called several times in a row.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                        && totalItemCount > 0 && mOnPageableListener != null) {
                    mOnPageableListener.page();
                }
            }
        });
    }
    /**
     * Clamps the offset to heightheader and divides, giving 0..1; headerHeight 300, bar 100 and
     * offset 50 give 0.25. Does nothing until setHeaderHeight has supplied a nonzero height.
     */
    private void  showTop(int i){
        if (headerHeight!=0){
            if (heightheader==0){
                heightheader=headerHeight-mActionBarSize;
            }
            float alpha=i>heightheader?heightheader:i;
            alpha=alpha/heightheader;
            if (mOnTopChangeListener!=null){
                mOnTopChangeListener.onShowOrHide(alpha);
            }
        }
    }
    public void setActionBar(ImageView iv, int actionBarSize) {
        ivActionBar = iv;
        mActionBarSize = actionBarSize;
        height = 0;
    }

    public void setBlurCover(ImageView iv, int coverHeight) {
        ivCoverBlur = iv;
        mCoverHeight = coverHeight;
    }

    public void setCoverHeight(int coverHeight) {
        mCoverHeight = coverHeight;
        height = 0;
    }
    /**
     * Only the first nonzero value is kept; later calls are ignored.
     */
    public void setHeaderHeight(int headerHeight) {
        if (this.headerHeight==0){
            this.headerHeight =headerHeight;
        }
    }

    private boolean enableBlur() {
        return ivActionBar != null && ivCoverBlur != null;
    }

    /**
     * Uses the same clamp-and-divide against the cover range: cover 400, bar 100 and offset 150
     * give 0.5. The cover fades in proportion, but the action-bar image is all or nothing and
     * becomes opaque only when the offset reaches the full range.
     */
    private void changeActionBarAlpha(int i) {
        if (ivActionBar == null || ivCoverBlur == null) {
            return;
        }
        if (height==0){
            height=mCoverHeight;
            height=height-mActionBarSize;
        }
        float alpha=i>height?height:i;
        alpha=alpha/height;
        //模糊效果渐变
        if (isChangeCoverAplha) {
            ivCoverBlur.setAlpha(alpha);
        }
        //actionbar的显示隐藏
        if (alpha==1){
            ivActionBar.setAlpha(1.0f);
        } else {
            ivActionBar.setAlpha(0.0f);
        }

        if (mOnAlphaChangeListener != null) {
            mOnAlphaChangeListener.onChange(alpha);
        }
    }

    /**
     * 设置是否做模糊效果渐变标志.
     */
    public void setChangeCoverAplha(boolean isChangeCoverAplha) {
        // When false, scrolling leaves the cover alpha untouched while the action bar and the
        // listener still update.
        this.isChangeCoverAplha = isChangeCoverAplha;
    }

    // 模糊效果
    public void blur(Bitmap bm) {
        if (ivActionBar == null || ivCoverBlur == null) {
            return;
        }
        // Shifts the action-bar image's content up by half the gap between cover and bar heights;
        // cover 400 and bar 100 give 150px.
        ivActionBar.scrollTo(0, (mCoverHeight - mActionBarSize) / 2);
        // The blurred bitmap arrives in onSuccess and is set on both images; a null result leaves
        // them unchanged.
        AsyncBlurTask task = new AsyncBlurTask(getContext(),
                new AsyncBlurTask.OnBlurListener() {
                    @Override
                    public void onSuccess(Bitmap bm) {
                        if (bm != null) {
                            ivCoverBlur.setImageBitmap(bm);
                            ivCoverBlur.setDrawingCacheEnabled(false);
                            ivActionBar.setImageBitmap(bm);
                        }
                    }
                });
        task.execute(bm);
    }


    public interface OnPageableListener {
        void page();
    }

    public interface OnAlphaChangeListener {
        void onChange(float alpha);
    }
}
