/*
 * Wires the three header views into a SearchAdditionalHeader: inject finds each required view by
 * id in the source, casts it to the field's type and stores it, and reset sets the same three
 * fields back to null.
 */
package com.telronix.android.modules.search.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;
import com.telronix.android.views.AutoLinearLayout;

public class NewSearchFragment$SearchAdditionalHeader$$ViewInjector<T extends NewSearchFragment.SearchAdditionalHeader> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used only in the message ButterKnife reports when the id is
        // missing or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.al_history, "field 'alHistory'");
        target.alHistory = (AutoLinearLayout) finder.castView(view, R.id.al_history, "field 'alHistory'");
        view = (View) finder.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory'");
        target.tvClearHistory = (TextView) finder.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void reset(T target) {
        target.alHistory = null;
        target.tvClearHistory = null;
        target.tvTitle = null;
    }
}
