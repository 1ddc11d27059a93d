/*
 * Binds the footprint screen's views into the activity's fields by resource ID, and routes clicks
 * on the back and share icons to the activity's onClick. inject fills the fields and reset clears
 * them again.
 */
package com.telronix.android.modules.footprint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.TextureMapView;
import com.telronix.android.R;
import com.telronix.android.views.ArcMenu.CustomArcMenuView;
import com.makeramen.roundedimageview.RoundedImageView;

public class FootprintActivity$$ViewInjector<T extends com.telronix.android.modules.footprint.FootprintActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must find the view; if it is missing, the description string names the field in
    // the resulting error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks the found view against the declared field type, and the description names
    // the field if the type does not match.
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // double tap cannot run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining views are bound without listeners; only the two icons above take clicks.
    view = finder.findRequiredView(source, R.id.rcv_foot_print, "field 'rcvFootPrint'");
    target.rcvFootPrint = (RecyclerView) finder.castView(view, R.id.rcv_foot_print, "field 'rcvFootPrint'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = (TextureMapView) finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.iv_avartor, "field 'ivAvartor'");
    target.ivAvartor = (RoundedImageView) finder.castView(view, R.id.iv_avartor, "field 'ivAvartor'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'");
    target.rlToolbar = (RelativeLayout) finder.castView(view, R.id.rl_toolbar, "field 'rlToolbar'");
    view = finder.findRequiredView(source, R.id.arc_menu, "field 'arcMenu'");
    target.arcMenu = (CustomArcMenuView) finder.castView(view, R.id.arc_menu, "field 'arcMenu'");
    view = finder.findRequiredView(source, R.id.iv_action_bar_bottom, "field 'ivActionBarBottom'");
    target.ivActionBarBottom = (ImageView) finder.castView(view, R.id.iv_action_bar_bottom, "field 'ivActionBarBottom'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to its views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.ivBack = null;
    target.ivShare = null;
    target.rcvFootPrint = null;
    target.mapView = null;
    target.ivAvartor = null;
    target.tvTitle = null;
    target.rlToolbar = null;
    target.arcMenu = null;
    target.ivActionBarBottom = null;
  }
}
