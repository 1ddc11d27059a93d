/*
 * Binds the five views of the author header onto a HeaderViewHolder, and reset nulls the same five
 * fields. Each view is looked up with findRequiredView, so a missing id fails at once. The holder
 * runs inject on its own inflated header view from its constructor.
 */
package com.telronix.android.modules.author.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class AuthorFragment$HeaderViewHolder$$ViewInjector<T extends AuthorFragment.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
    target.ivAvatarBg = finder.castView(view, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // tvVoiceCount is bound to the tv_division id, not to an id that matches its name.
    view = finder.findRequiredView(source, R.id.tv_division, "field 'tvVoiceCount'");
    target.tvVoiceCount = finder.castView(view, R.id.tv_division, "field 'tvVoiceCount'");
    view = finder.findRequiredView(source, R.id.layout_division, "field 'divisionLayout'");
    target.divisionLayout = finder.castView(view, R.id.layout_division, "field 'divisionLayout'");
  }

  @Override public void reset(T target) {
    target.ivAvatarBg = null;
    target.tvUserName = null;
    target.tvDesc = null;
    target.tvVoiceCount = null;
    target.divisionLayout = null;
  }
}
