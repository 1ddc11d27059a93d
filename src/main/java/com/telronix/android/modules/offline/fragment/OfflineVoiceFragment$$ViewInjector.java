/*
 * Binds the four views an OfflineVoiceFragment needs from an inflated layout, using the same ids
 * as the package screen but casting the list to AnimatedExpandableListView. inject looks up each
 * id through the finder's required-view lookup, casts the view to the field's type and stores it
 * on the target. reset nulls all four fields so the target drops those view references.
 */
package com.telronix.android.modules.offline.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;
import com.telronix.android.views.AnimatedExpandableListView;

public class OfflineVoiceFragment$$ViewInjector<T extends OfflineVoiceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_offline, "field 'listView'");
    target.listView = (AnimatedExpandableListView) finder.castView(view, R.id.listview_offline, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = (LinearLayout) finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.tvEmpty = null;
    target.ivEmpty = null;
    target.layoutEmpty = null;
  }
}
