/*
 * Lays out a list of image URLs as a square grid of up to two columns by two rows, with a dark
 * translucent placeholder when the list is null or empty. Each call to setImageList clears the
 * children, builds a vertical column layout for each of the first two entries, then adds image
 * views to those columns and starts loading each URL. When more than four URLs are given, the
 * fifth pass wraps an image already placed in a RelativeLayout with a "+N" label for the extra
 * count and stops.
 */
package com.telronix.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.DensityUtils;
import com.telronix.android.utils.ImageLoaderUtils;

import java.util.List;

public class GridImageView extends LinearLayout {

    private int col = 2;
    private int row = 2;
    /**
     * Pixel value; only setMargin converts from dp, so the attribute constructor keeps the raw 6.
     */
    private int margin = 6;
    /**
     * One LayoutParams instance is shared by every child added here, so a margin change applies to
     * all of them.
     */
    private LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1.0f);
    public GridImageView(Context context,int margin) {
        super(context, null);
        setMargin(margin);
        setOrientation(LinearLayout.HORIZONTAL);
    }
    public GridImageView(Context context) {
        this(context,6);
    }
    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setMargin(int margin) {
        this.margin = DensityUtils.getPixelFromDp(getContext(),margin);
    }

    public void setImageList(List<String> img){
        removeAllViews();
        params.setMargins(0,0,0,margin);
        if(img == null || img.size() < 1) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(Color.argb(255 / 3, 0, 0, 0));
            addView(imageView);
        }else{
            for (int i = 0; i < img.size(); i++) {

                if(i<col){
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setLayoutParams(params);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    if(i>0){
                        linearLayout.setPadding(margin,0,0,0);
                    }
                    addView(linearLayout);
                }
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(params);
                imageView.setBackgroundColor(Color.argb(255 / 3, 0, 0, 0));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Reached only at i == 4 and only with more than four URLs, since the method
                // returns inside. Example: six URLs place images 0 to 3, then image 2, the last
                // child of column 1, gets the label "+2", and images 4 and 5 are never loaded.
                if(i>col*row-1&&img.size()>col*row){
                    RelativeLayout relativeLayout = new RelativeLayout(getContext());
                    relativeLayout.setLayoutParams(params);
                    //把最后一列的那一个图放到relativelayout中、
                    LinearLayout layout = (LinearLayout) getChildAt(col-1);
                    imageView = (ImageView) layout.getChildAt(layout.getChildCount()-1);
                    layout.removeViewAt(layout.getChildCount()-1);
                    layout.addView(relativeLayout);
                    relativeLayout.addView(imageView);

                    TextView tv = new TextView(getContext());
                    tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                    tv.setLayoutParams(lp);
                    tv.setTextColor(getContext().getResources().getColor(R.color.white));
                    tv.setBackgroundColor(Color.argb(76, 0, 0, 0));
                    tv.setText("+"+(img.size()-col*row));
                    relativeLayout.addView(tv);
                    return;
                }

                // Placement alternates columns: i = 0 and 1 go to columns 0 and 1, then col -
                // i%col - 1 sends i = 2 to column 1 and i = 3 to column 0.
                if(i<2){
                    LinearLayout horizontal =  (LinearLayout) getChildAt(i);
                    horizontal.addView(imageView);
                }else{
                    LinearLayout horizontal =  (LinearLayout) getChildAt(col - i%col-1);
                    horizontal.addView(imageView);
                }
                ImageLoaderUtils.displayImage(img.get(i),imageView,true,true,null);
            }
        }

    }

}
