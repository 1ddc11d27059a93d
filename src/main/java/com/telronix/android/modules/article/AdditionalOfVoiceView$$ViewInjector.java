/*
 * Binds the thirteen view fields of AdditionalOfVoiceView through ButterKnife: inject looks up
 * each id in the source, casts the view to the field's type and stores it on the target, and reset
 * sets the same thirteen fields back to null.
 */
package com.telronix.android.modules.article;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class AdditionalOfVoiceView$$ViewInjector<T extends com.telronix.android.modules.article.AdditionalOfVoiceView> implements ButterKnife.Injector<T> {
    /**
     * Each step pairs findRequiredView, which fails with the quoted field description when the id
     * is not under source, with castView, which fails with that description when the view is not
     * of the field's type. Because every binding is required, a layout without any one of these
     * ids stops the whole injection.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument names the field only so that a failure message can say which binding
        // broke.
        view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
        target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
        target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
        view = finder.findRequiredView(source, R.id.tv_avatar_title, "field 'tvAvatarTitle'");
        target.tvAvatarTitle = finder.castView(view, R.id.tv_avatar_title, "field 'tvAvatarTitle'");
        view = finder.findRequiredView(source, R.id.ll_avatar, "field 'llAvatar'");
        target.llAvatar = finder.castView(view, R.id.ll_avatar, "field 'llAvatar'");
        view = finder.findRequiredView(source, R.id.iv_scenic_type, "field 'ivScenicType'");
        target.ivScenicType = finder.castView(view, R.id.iv_scenic_type, "field 'ivScenicType'");
        view = finder.findRequiredView(source, R.id.tv_scenic_title, "field 'tvScenicTitle'");
        target.tvScenicTitle = finder.castView(view, R.id.tv_scenic_title, "field 'tvScenicTitle'");
        view = finder.findRequiredView(source, R.id.ll_scenic, "field 'llScenic'");
        target.llScenic = finder.castView(view, R.id.ll_scenic, "field 'llScenic'");
        view = finder.findRequiredView(source, R.id.rl_contentPanel, "field 'rlContentPanel'");
        target.rlContentPanel = finder.castView(view, R.id.rl_contentPanel, "field 'rlContentPanel'");
        view = finder.findRequiredView(source, R.id.pg_list, "field 'pgList'");
        target.pgList = finder.castView(view, R.id.pg_list, "field 'pgList'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'tvEmptyView'");
        target.tvEmptyView = finder.castView(view, R.id.tv_empty_view, "field 'tvEmptyView'");
        view = finder.findRequiredView(source, R.id.iv_verified, "field 'ivVerified'");
        target.ivVerified = finder.castView(view, R.id.iv_verified, "field 'ivVerified'");
    }

    /**
     * Clears every field inject set, so the target no longer holds the views after this call.
     */
    @Override public void reset(T target) {
        target.ivBackground = null;
        target.ivClose = null;
        target.ivUserAvatar = null;
        target.tvAvatarTitle = null;
        target.llAvatar = null;
        target.ivScenicType = null;
        target.tvScenicTitle = null;
        target.llScenic = null;
        target.rlContentPanel = null;
        target.pgList = null;
        target.ivAdd = null;
        target.tvEmptyView = null;
        target.ivVerified = null;
    }
}
