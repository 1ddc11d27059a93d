/*
 * Binds FeedbackActivity's content field, remaining-count label and contact field by id when
 * inject runs, and nulls all three on reset.
 */
package com.telronix.android.modules.main;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class FeedbackActivity$$ViewInjector<T extends com.telronix.android.modules.main.FeedbackActivity> implements ButterKnife.Injector<T>{

  /**
   * findRequiredView fails when an id is missing from the source, naming the field in the error;
   * castView then casts the view to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_max_count, "field 'tvMaxCount'");
    target.tvMaxCount = finder.castView(view, R.id.tv_max_count, "field 'tvMaxCount'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = finder.castView(view, R.id.et_contact, "field 'etContact'");
  }

  @Override public void reset(T target) {
    target.etContent = null;
    target.tvMaxCount = null;
    target.etContact = null;
  }
}
