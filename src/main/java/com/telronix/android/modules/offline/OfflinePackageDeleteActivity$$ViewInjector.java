/*
 * Looks up the select-all row, the clear button and the select-all image in the source view and
 * assigns them to the matching fields of the target activity, failing with the quoted field name
 * if one is missing or of the wrong type; inject must run before those fields are read.
 */
package com.telronix.android.modules.offline;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class OfflinePackageDeleteActivity$$ViewInjector<T extends com.telronix.android.modules.offline.OfflinePackageDeleteActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
    target.selectAll = (LinearLayout) finder.castView(view, R.id.select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.clear_but, "field 'clearBut'");
    target.clearBut = (Button) finder.castView(view, R.id.clear_but, "field 'clearBut'");
    view = finder.findRequiredView(source, R.id.all_image, "field 'allImage'");
    target.allImage = (ImageView) finder.castView(view, R.id.all_image, "field 'allImage'");
  }

  /**
   * Drops the references so the views are no longer held after unbinding.
   */
  @Override public void reset(T target) {
    target.selectAll = null;
    target.clearBut = null;
    target.allImage = null;
  }
}
