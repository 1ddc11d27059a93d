/*
 * Binds the scan-line ImageView of a ZBarActivity by its resource id when inject runs, failing if
 * the view is absent, and clears the field on reset.
 */
package com.telronix.android.act.zbar;

import android.widget.ImageView;

import butterknife.ButterKnife;

public class ZBarActivity$$ViewInjector<T extends ZBarActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.ivScanLine = finder.<ImageView>castView(finder.findRequiredView(source, 2131624269, "field \'ivScanLine\'"), 2131624269, "field \'ivScanLine\'");
    }

    @Override
    public void reset(T target) {
        target.ivScanLine = null;
    }
}
