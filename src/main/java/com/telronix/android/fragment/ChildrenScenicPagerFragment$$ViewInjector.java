/*
 * Binds ChildrenScenicPagerFragment's five views from its inflated layout and nulls them in reset.
 * findRequiredView throws when an id is missing, and castView fails when a view's class does not
 * fit its field; the quoted field name appears in either error message.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telronix.android.R;

public class ChildrenScenicPagerFragment$$ViewInjector<T extends ChildrenScenicPagerFragment> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        target.ivScenicCover = finder.castView((View) finder.findRequiredView(source, R.id.iv_scenic_cover, "field 'ivScenicCover'"), R.id.iv_scenic_cover, "field 'ivScenicCover'");
        target.tvScenicName = finder.castView((View) finder.findRequiredView(source, R.id.tv_scenic_name, "field 'tvScenicName'"), R.id.tv_scenic_name, "field 'tvScenicName'");
        target.tvScenicVoiceTotal = finder.castView((View) finder.findRequiredView(source, R.id.tv_scenic_voide_total, "field 'tvScenicVoiceTotal'"), R.id.tv_scenic_voide_total, "field 'tvScenicVoiceTotal'");
        target.rlItemScenic = finder.castView((View) finder.findRequiredView(source, R.id.rl_item_scenic, "field 'rlItemScenic'"), R.id.rl_item_scenic, "field 'rlItemScenic'");
        target.ivScenicLocation = finder.castView((View) finder.findRequiredView(source, R.id.iv_scenic_location, "field 'ivScenicLocation'"), R.id.iv_scenic_location, "field 'ivScenicLocation'");
    }

    /**
     * Clears the same five fields that inject set. Listeners that setScenic attached stay on the
     * views.
     */
    @Override public void reset(T target) {
        target.ivScenicCover = null;
        target.tvScenicName = null;
        target.tvScenicVoiceTotal = null;
        target.rlItemScenic = null;
        target.ivScenicLocation = null;
    }
}
