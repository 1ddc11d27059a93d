/*
 * Binds the select-all row, the clear button and the select-all checkbox image of
 * OfflineDeleteActivity by resource id, failing if the layout lacks one; reset sets the same three
 * fields back to null.
 */
package com.telronix.android.modules.offline;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class OfflineDeleteActivity$$ViewInjector<T extends com.telronix.android.modules.offline.OfflineDeleteActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up and then cast to its field's declared type before assignment.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.clear_but, "field 'clearBut'");
    target.clearBut = finder.castView(view, R.id.clear_but, "field 'clearBut'");
    view = finder.findRequiredView(source, R.id.all_image, "field 'allImage'");
    target.allImage = finder.castView(view, R.id.all_image, "field 'allImage'");
  }

  @Override public void reset(T target) {
    target.selectAll = null;
    target.clearBut = null;
    target.allImage = null;
  }
}
