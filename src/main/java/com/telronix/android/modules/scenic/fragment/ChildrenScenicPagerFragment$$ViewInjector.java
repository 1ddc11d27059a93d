/*
 * Binds the five views of the ChildrenScenicPagerFragment layout to that fragment's fields and
 * clears them again. inject finds each id in the source through findRequiredView and casts it to
 * the field's type. reset sets the same five fields back to null, so the fragment holds no views
 * once its layout is gone.
 */
package com.telronix.android.modules.scenic.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class ChildrenScenicPagerFragment$$ViewInjector<T extends com.telronix.android.modules.scenic.fragment.ChildrenScenicPagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the view is missing or
    // of the wrong type.
    view = finder.findRequiredView(source, R.id.iv_scenic_cover, "field 'ivScenicCover'");
    target.ivScenicCover = finder.castView(view, R.id.iv_scenic_cover, "field 'ivScenicCover'");
    view = finder.findRequiredView(source, R.id.tv_scenic_name, "field 'tvScenicName'");
    target.tvScenicName = finder.castView(view, R.id.tv_scenic_name, "field 'tvScenicName'");
    view = finder.findRequiredView(source, R.id.tv_scenic_voice_total, "field 'tvScenicVoiceTotal'");
    target.tvScenicVoiceTotal = finder.castView(view, R.id.tv_scenic_voice_total, "field 'tvScenicVoiceTotal'");
    view = finder.findRequiredView(source, R.id.rl_item_scenic, "field 'rlItemScenic'");
    target.rlItemScenic = finder.castView(view, R.id.rl_item_scenic, "field 'rlItemScenic'");
    view = finder.findRequiredView(source, R.id.iv_scenic_location, "field 'ivScenicLocation'");
    target.ivScenicLocation = finder.castView(view, R.id.iv_scenic_location, "field 'ivScenicLocation'");
  }

  @Override public void reset(T target) {
    target.ivScenicCover = null;
    target.tvScenicName = null;
    target.tvScenicVoiceTotal = null;
    target.rlItemScenic = null;
    target.ivScenicLocation = null;
  }
}
