/*
 * Binds ProfileActivity's annotated view fields and click handlers to the views found in a given
 * source. inject looks up each view by id and casts it to the field's type, then assigns it to the
 * target. It then attaches debouncing click listeners that call modifyAvatar and modifyUserName.
 * The quoted description in each lookup names the field or method in the failure raised when a
 * required view is absent. reset undoes only the field assignments.
 */
package com.telronix.android.modules.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

public class ProfileActivity$$ViewInjector<T extends ProfileActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq'");
    target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view = finder.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo'");
    target.ivWeibo = finder.castView(view, R.id.iv_weibo, "field 'ivWeibo'");
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWeChat'");
    target.ivWeChat = finder.castView(view, R.id.iv_wechat, "field 'ivWeChat'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_user_name, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_set_login_email_notice, "field 'tvEmailNotice'");
    target.tvEmailNotice = finder.castView(view, R.id.tv_set_login_email_notice, "field 'tvEmailNotice'");
    view = finder.findRequiredView(source, R.id.layout_password, "field 'layoutPassword'");
    target.layoutPassword = finder.castView(view, R.id.layout_password, "field 'layoutPassword'");
    // The avatar row is looked up only to attach its listener; no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_modify_avatar_layout, "method 'modifyAvatar'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap runs modifyAvatar once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.modifyAvatar();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_username, "method 'modifyUserName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.modifyUserName();
        }
      });
  }

  /**
   * Only the seven view fields are nulled; the two click listeners stay attached to their views.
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
