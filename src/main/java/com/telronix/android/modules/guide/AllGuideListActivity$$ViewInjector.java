/*
 * Binds AllGuideListActivity's view fields to the views with matching ids in a source, and clears
 * them again. inject looks up each required view, casts it to the field's type and stores it. It
 * also wires the close button to the activity's onClick through a debouncing listener. reset nulls
 * every field that inject set.
 */
package com.telronix.android.modules.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class AllGuideListActivity$$ViewInjector<T extends AllGuideListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view is reported in terms
    // of what needed it.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rcy_guide_list, "field 'rcyGuideList'");
    target.rcyGuideList = finder.castView(view, R.id.rcy_guide_list, "field 'rcyGuideList'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.ll_net_work_err, "field 'llNetWorkErr'");
    target.llNetWorkErr = finder.castView(view, R.id.ll_net_work_err, "field 'llNetWorkErr'");
  }

  @Override public void reset(T target) {
    target.ivClose = null;
    target.rcyGuideList = null;
    target.pbLoading = null;
    target.llNetWorkErr = null;
  }
}
