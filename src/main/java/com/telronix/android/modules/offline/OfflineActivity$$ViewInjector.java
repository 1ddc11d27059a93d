/*
 * Binds the views of the offline screen onto the fields of an OfflineActivity. inject looks up
 * each view by its resource id in the source, casts it to the field's declared type and assigns
 * it. findRequiredView fails with the given field description if an id is missing from the layout.
 * reset nulls the same seven fields, so the activity drops its references to the views.
 */
package com.telronix.android.modules.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;
import com.telronix.android.views.SlowViewPager;

public class OfflineActivity$$ViewInjector<T extends com.telronix.android.modules.offline.OfflineActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls handles one field, and the pairs do not depend on one another. A layout
   * lacking any of these ids stops the whole injection.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_offline, "field 'viewPagerOffline'");
    target.viewPagerOffline = finder.castView(view, R.id.viewpager_offline, "field 'viewPagerOffline'");
    view = finder.findRequiredView(source, R.id.offlines_road_bottom, "field 'offlinesRoadBottom'");
    target.offlinesRoadBottom = finder.castView(view, R.id.offlines_road_bottom, "field 'offlinesRoadBottom'");
    view = finder.findRequiredView(source, R.id.offlines_scence_bottom, "field 'offlinesScenceBottom'");
    target.offlinesScenceBottom = finder.castView(view, R.id.offlines_scence_bottom, "field 'offlinesScenceBottom'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.offlines_road, "field 'mtabroad'");
    target.mtabroad = finder.castView(view, R.id.offlines_road, "field 'mtabroad'");
    view = finder.findRequiredView(source, R.id.offlines_scence, "field 'mtabscence'");
    target.mtabscence = finder.castView(view, R.id.offlines_scence, "field 'mtabscence'");
  }

  /**
   * Clears exactly the fields set in inject, so a field added there must be cleared here too.
   */
  @Override public void reset(T target) {
    target.viewPagerOffline = null;
    target.offlinesRoadBottom = null;
    target.offlinesScenceBottom = null;
    target.layoutTab = null;
    target.ivLine = null;
    target.mtabroad = null;
    target.mtabscence = null;
  }
}
