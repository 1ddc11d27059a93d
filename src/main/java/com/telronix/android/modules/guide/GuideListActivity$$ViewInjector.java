/*
 * Binds GuideListActivity's six view fields from a source by id, and clears them in reset. Each
 * lookup requires the view to exist and casts it to the declared field type. A layout whose
 * ll_layout_list is not a RelativeLayout, or whose rl_title is not a LinearLayout, therefore fails
 * when the views are bound. Two views also get debounced click handling: ll_layout_list calls
 * llLayoutListOnClick and rl_title calls rlTitleOnClick.
 */
package com.telronix.android.modules.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class GuideListActivity$$ViewInjector<T extends GuideListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_layout_list, "field 'llLayoutList' and method 'llLayoutListOnClick'");
    // castView repeats the id and takes a description naming only the field, while the lookup's
    // description also names the click method.
    target.llLayoutList = finder.castView(view, R.id.ll_layout_list, "field 'llLayoutList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.llLayoutListOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.lv_guide_listview, "field 'lvGuideListview'");
    target.lvGuideListview = finder.castView(view, R.id.lv_guide_listview, "field 'lvGuideListview'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'rlTitleOnClick'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rlTitleOnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_list_view, "field 'llListView'");
    target.llListView = finder.castView(view, R.id.ll_list_view, "field 'llListView'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
  }

  /**
   * Nulls exactly the fields that inject set; the click listeners stay attached to the views.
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
