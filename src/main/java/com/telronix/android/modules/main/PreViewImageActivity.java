/*
 * Shows a full-screen pager of bitmaps handed over through IntentCacheHelper, opening at a chosen
 * index. onCreate inflates the layout and binds vpView with ButterKnife before calling initData,
 * because initData hands its pages to vpView. initData builds one ImageView per bitmap, and
 * tapping any image closes the screen.
 */
package com.telronix.android.modules.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.adapter.PreviewImageAdapter;
import com.telronix.android.entity.BitmapList;
import com.telronix.android.utils.IntentCacheHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页面
 */
public class PreViewImageActivity extends BaseActivity {

    @InjectView(R.id.vp_view)
    ViewPager vpView;

    /**
     * Bitmaps taken from the cached BitmapList; one ImageView is made for each, in the same order.
     */
    private List<Bitmap> list;
    private List<View> viewList = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        setStatusBarTranslucent();

        ButterKnife.inject(this);

        initData();
    }

    /**
     * 显示图片数据
     */
    private void initData() {
        // The cached object is released by recycle, so the bitmap list and start position are read
        // from it before that call.
        final IntentCacheHelper intentCacheHelper = IntentCacheHelper.getInstance(BitmapList.class);
        BitmapList bitmapList = (BitmapList) intentCacheHelper.getObject();
        list = bitmapList.getBitmaps();
        int position = bitmapList.getPositon();
        intentCacheHelper.recycle();

        for (Bitmap path : list) {
            ImageView imageView = new ImageView(this);
            // The MATCH_PARENT size and weight 1 are replaced at once by WRAP_CONTENT on both
            // axes, so each image keeps its own size.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(lp);
            imageView.setImageBitmap(path);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            viewList.add(imageView);
        }

        PreviewImageAdapter adapter = new PreviewImageAdapter(viewList);
        vpView.setAdapter(adapter);
        // The position counts from zero, so a position of 2 with three bitmaps opens on the third
        // image.
        vpView.setCurrentItem(position);
    }
}
