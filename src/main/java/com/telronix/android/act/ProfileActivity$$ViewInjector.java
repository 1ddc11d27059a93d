/*
 * Binds ProfileActivity. inject casts seven required views into the activity's fields. It also
 * attaches debounced click listeners to four other views; each listener calls one of the
 * activity's modify methods. reset clears only the seven fields.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileActivity$$ViewInjector<T extends ProfileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624222, "field 'ivQq'");
    target.ivQq = finder.castView(view, 2131624222, "field 'ivQq'");
    view = finder.findRequiredView(source, 2131624223, "field 'ivWeibo'");
    target.ivWeibo = finder.castView(view, 2131624223, "field 'ivWeibo'");
    view = finder.findRequiredView(source, 2131624224, "field 'ivWeChat'");
    target.ivWeChat = finder.castView(view, 2131624224, "field 'ivWeChat'");
    view = finder.findRequiredView(source, 2131624145, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, 2131624145, "field 'tvUsername'");
    view = finder.findRequiredView(source, 2131624217, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, 2131624217, "field 'tvEmail'");
    view = finder.findRequiredView(source, 2131624220, "field 'tvEmailNotice'");
    target.tvEmailNotice = finder.castView(view, 2131624220, "field 'tvEmailNotice'");
    view = finder.findRequiredView(source, 2131624218, "field 'layoutPassword'");
    target.layoutPassword = finder.castView(view, 2131624218, "field 'layoutPassword'");
    // Views that only carry a click handler are looked up but not stored. The listener captures
    // target, which is why the parameter is final.
    view = finder.findRequiredView(source, 2131624213, "method 'modifyAvatar'");
    // Debouncing drops a rapid second tap, so a quick double tap does not open the screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyAvatar();
        }
      });
    view = finder.findRequiredView(source, 2131624081, "method 'modifyUserName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyUserName();
        }
      });
    view = finder.findRequiredView(source, 2131624219, "method 'modifyPassWord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyPassWord();
        }
      });
    view = finder.findRequiredView(source, 2131624216, "method 'modifyEMail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.modifyEMail();
        }
      });
  }

  /**
   * The click listeners stay attached to their views; only the field references are dropped.
   */
  @Override public void reset(T target) {
    target.ivQq = null;
    target.ivWeibo = null;
    target.ivWeChat = null;
    target.tvUsername = null;
    target.tvEmail = null;
    target.tvEmailNotice = null;
    target.layoutPassword = null;
  }
}
