/*
 * Binds six view fields of GuideListActivity by required lookup and cast. It attaches debouncing
 * click listeners to the list container and the title bar, which call llLayoutListOnClick and
 * rlTitleOnClick. The local view is reused for each lookup and only matters until the next one, so
 * the order of the blocks is not significant. reset nulls all six fields.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class GuideListActivity$$ViewInjector<T extends com.telronix.android.act.GuideListActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624048, "field 'llLayoutList' and method 'llLayoutListOnClick'");
    target.llLayoutList = finder.castView(view, 2131624048, "field 'llLayoutList'");
    // The debouncing listener collapses rapid repeated taps into one call, and it captures target,
    // so the activity is reachable from the view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.llLayoutListOnClick();
        }
      });
    view = finder.findRequiredView(source, 2131624051, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, 2131624051, "field 'tvTitleText'");
    view = finder.findRequiredView(source, 2131624053, "field 'lvGuideListview'");
    target.lvGuideListview = finder.castView(view, 2131624053, "field 'lvGuideListview'");
    // castView infers its type from the field it is assigned to, so rlTitle gets a LinearLayout
    // here, matching its declaration in the activity.
    view = finder.findRequiredView(source, 2131624050, "field 'rlTitle' and method 'rlTitleOnClick'");
    target.rlTitle = finder.castView(view, 2131624050, "field 'rlTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.rlTitleOnClick();
        }
      });
    view = finder.findRequiredView(source, 2131624052, "field 'llListView'");
    target.llListView = finder.castView(view, 2131624052, "field 'llListView'");
    view = finder.findRequiredView(source, 2131624049, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, 2131624049, "field 'ivBackground'");
  }

  /**
   * Only fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.llLayoutList = null;
    target.tvTitleText = null;
    target.lvGuideListview = null;
    target.rlTitle = null;
    target.llListView = null;
    target.ivBackground = null;
  }
}
