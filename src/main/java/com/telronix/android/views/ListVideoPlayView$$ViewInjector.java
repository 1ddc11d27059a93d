/*
 * Binds the three annotated fields of ListVideoPlayView to views found by id in the source, and
 * sends clicks on the close icon to onClickClose; reset nulls the fields again.
 */
package com.telronix.android.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class ListVideoPlayView$$ViewInjector<T extends com.telronix.android.views.ListVideoPlayView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent, so all three ids
        // must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.bfvpv_player, "field 'bfvpvPlayer'");
        target.bfvpvPlayer = finder.castView(view, R.id.bfvpv_player, "field 'bfvpvPlayer'");
        view = finder.findRequiredView(source, R.id.buffering_prompt, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.buffering_prompt, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        // The debouncing listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClickClose();
          }
        });
    }

    @Override public void reset(T target) {
        target.bfvpvPlayer = null;
        target.loadingView = null;
        target.ivClose = null;
    }
}
