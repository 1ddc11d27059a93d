/*
 * Builds one page view per GuidePackage up front and serves those pages to a ViewPager by
 * position. setData inflates each page, fills its title, cover and description, and wires a
 * throttled click that opens GuideMapActivity with that package's bundle and then logs the tap.
 * The pages are kept in mViewList: instantiateItem adds them to the container and destroyItem
 * removes them, so getCount is just the list size. Each setData call appends pages to any already
 * held.
 */
package com.telronix.android.modules.scenic.viewpager_adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CloudGuideAdapter extends PagerAdapter {

    private final Context mContext;

    private List<View> mViewList;
    private DisplayImageOptions displayImageOptions;
    private String mScenicId;

    public CloudGuideAdapter(Context context) {
        mViewList = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * A null or empty list adds no pages but still replaces mScenicId, which the click log reads
     * when a tap happens.
     */
    public void setData(List<GuidePackage> guidePackageList,String scenicId) {
        mScenicId=scenicId;
        if (guidePackageList != null && !guidePackageList.isEmpty()) {
            for (int i = 0; i < guidePackageList.size(); i++) {
                GuidePackage guidePackage = guidePackageList.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_guide_scenic_cool,null, false);
                RelativeLayout rlParent = (RelativeLayout) view .findViewById(R.id.rl_parent);
                // getBundle reads mScenicId, which is already set above, so each bundle carries
                // the scenic id passed to this call.
                Bundle bundle = getBundle(guidePackageList, i);
                RxView.clicks(rlParent)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(v -> {
                            SkipUtils.skipToActivity(mContext, GuideMapActivity.class, bundle);
                            Map<String, String> logClickGuide = new HashMap<>();
                            logClickGuide.put("event_id", "scenic_cguide_click");
                            logClickGuide.put("cloudguide_id", guidePackage.getId());
                            logClickGuide.put("scenic_id", mScenicId);
                            FishLogUtil.addLog(mContext, logClickGuide);
                        });
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                ImageView ivCover = (ImageView) view.findViewById(R.id.iv_cover);
                if (guidePackage != null) {
                    // The options are created for the first package and shared by every later
                    // page.
                    if (displayImageOptions == null) {
                        displayImageOptions = ImageLoaderUtils.createOptionsDeaful(R.drawable.placeholder_scenic);
                    }
                    ImageLoader.getInstance().displayImage(guidePackage.getCover() .getX640(), ivCover,displayImageOptions);
                    tvTitle.setText(guidePackage.getTitle());
                    // The string resource receives the item total as text and the size as
                    // formatted by AccountUtils.showSize.
                    tvDesc.setText(mContext.getString(R.string.cloud_guide_info,String.valueOf(guidePackage.getTotal()),AccountUtils.showSize(guidePackage.getSize())));
                }
                mViewList.add(view);
            }
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is the View object itself, so an identity comparison is enough to match a page
        // to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the same View it adds, which isViewFromObject later compares against.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    private Bundle getBundle(List<GuidePackage> guidePackageList, int i) {
        Bundle bundle = new Bundle();
        // A position past the end of the list yields an empty bundle; setData only passes
        // positions inside the list.
        if (guidePackageList.size() > i) {
            GuidePackage temp = guidePackageList.get(i);
            bundle.putString("EXTRA_GUIDE_ID", temp.getId());
            bundle.putDouble("lat", temp.location.lat);
            bundle.putDouble("lng", temp.location.lng);
            bundle.putString("title", temp.getTitle());
            bundle.putString("guidescience", mScenicId);
            bundle.putInt("GUIDE_COME_FROME", 2);
        }
        return bundle;
    }

}
