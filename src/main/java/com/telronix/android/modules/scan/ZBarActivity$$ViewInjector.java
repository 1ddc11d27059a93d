/*
 * Binds the required view with id iv_scan_line to the target's ivScanLine field when inject runs,
 * and sets that field back to null in reset.
 */
package com.telronix.android.modules.scan;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class ZBarActivity$$ViewInjector<T extends com.telronix.android.modules.scan.ZBarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_scan_line, "field 'ivScanLine'");
    target.ivScanLine = finder.castView(view, R.id.iv_scan_line, "field 'ivScanLine'");
  }

  @Override public void reset(T target) {
    target.ivScanLine = null;
  }
}
