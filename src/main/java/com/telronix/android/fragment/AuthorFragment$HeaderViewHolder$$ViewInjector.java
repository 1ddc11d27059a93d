/*
 * Binds the five header views of AuthorFragment$HeaderViewHolder from its inflated header layout
 * and nulls them again in reset. Each id must exist in source or findRequiredView throws, and no
 * click handlers are attached.
 */
package com.telronix.android.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telronix.android.R;

public class AuthorFragment$HeaderViewHolder$$ViewInjector<T extends AuthorFragment$HeaderViewHolder> implements Injector<T> {
    /**
     * Reached from the holder's constructor through ButterKnife.inject, with the freshly inflated
     * header as source, so these fields are set before any setter on the holder can use them.
     */
    @Override public void inject(final Finder finder, final T target, Object source) {
        target.ivAvatarBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'"), R.id.iv_avatar_bg, "field 'ivAvatarBg'");
        target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
        target.tvDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        target.tvVoiceCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_voice_count, "field 'tvVoiceCount'"), R.id.tv_voice_count, "field 'tvVoiceCount'");
        target.divisionLayout = finder.castView((View) finder.findRequiredView(source, R.id.division_layout, "field 'divisionLayout'"), R.id.division_layout, "field 'divisionLayout'");
    }

    @Override public void reset(T target) {
        target.ivAvatarBg = null;
        target.tvUserName = null;
        target.tvDesc = null;
        target.tvVoiceCount = null;
        target.divisionLayout = null;
    }
}
