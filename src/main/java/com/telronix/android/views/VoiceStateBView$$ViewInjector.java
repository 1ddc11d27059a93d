/*
 * Binds VoiceStateBView's four annotated fields. Each id is found in source as a required view and
 * cast to LinearLayout or TextView. The result is stored in the target's package-private field,
 * and the quoted name labels any failure. reset sets all four fields back to null.
 */
package com.telronix.android.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class VoiceStateBView$$ViewInjector <T extends VoiceStateBView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view lookup and the cast each take the same id and field label, so a failing step
        // can name the field.
        view = finder.findRequiredView(source, R.id.ll_charge_info, "field \'llChargeInfo\'");
        target.llChargeInfo = (LinearLayout)finder.castView(view, R.id.ll_charge_info, "field \'llChargeInfo\'");
        view = finder.findRequiredView(source, R.id.ll_free_info, "field \'llFreeInfo\'");
        target.llFreeInfo = (LinearLayout)finder.castView(view, R.id.ll_free_info, "field \'llFreeInfo\'");
        view = finder.findRequiredView(source, R.id.tv_patron, "field \'tvPatron\'");
        target.tvPatron = (TextView)finder.castView(view, R.id.tv_patron, "field \'tvPatron\'");
        view = finder.findRequiredView(source, R.id.tv_discount, "field \'tvDiscount\'");
        target.tvDiscount = (TextView)finder.castView(view, R.id.tv_discount, "field \'tvDiscount\'");
    }

    @Override
    public void reset(T target) {
        // Drops every reference that inject assigned.
        target.llChargeInfo = null;
        target.llFreeInfo = null;
        target.tvPatron = null;
        target.tvDiscount = null;
    }
}
