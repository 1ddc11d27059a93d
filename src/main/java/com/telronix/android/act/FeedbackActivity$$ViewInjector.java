/*
 * Binds the three feedback form views into FeedbackActivity's fields through ButterKnife's Finder,
 * failing on the first id that is missing or has the wrong type. reset nulls those same three
 * fields.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telronix.android.R;

public class FeedbackActivity$$ViewInjector<T extends com.telronix.android.act.FeedbackActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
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
