/*
 * Binds the twelve settings views onto a SettingActivity: two switch images, the text rows and the
 * logout view. reset clears them again. Only fields are bound here, and SettingActivity attaches
 * the click listeners itself in initListeners and enableUpdate.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the inflated layout lacks the view, so each listed view has to
    // be present. castView then casts it to the field's declared type, ImageView or TextView.
    view = finder.findRequiredView(source, 2131624241, "field 'ivSwitchAudioModel'");
    target.ivSwitchAudioModel = finder.castView(view, 2131624241, "field 'ivSwitchAudioModel'");
    view = finder.findRequiredView(source, 2131624243, "field 'ivSwitchPushMessage'");
    target.ivSwitchPushMessage = finder.castView(view, 2131624243, "field 'ivSwitchPushMessage'");
    view = finder.findRequiredView(source, 2131624245, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, 2131624245, "field 'tvFeedback'");
    view = finder.findRequiredView(source, 2131624246, "field 'tvScore'");
    target.tvScore = finder.castView(view, 2131624246, "field 'tvScore'");
    view = finder.findRequiredView(source, 2131624247, "field 'tvLicense'");
    target.tvLicense = finder.castView(view, 2131624247, "field 'tvLicense'");
    view = finder.findRequiredView(source, 2131624248, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, 2131624248, "field 'tvAbout'");
    view = finder.findRequiredView(source, 2131624249, "field 'tvDevModel'");
    target.tvDevModel = finder.castView(view, 2131624249, "field 'tvDevModel'");
    view = finder.findRequiredView(source, 2131624250, "field 'tvCheckVersion'");
    target.tvCheckVersion = finder.castView(view, 2131624250, "field 'tvCheckVersion'");
    view = finder.findRequiredView(source, 2131624251, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, 2131624251, "field 'tvVersionName'");
    view = finder.findRequiredView(source, 2131624252, "field 'tvClearCache'");
    target.tvClearCache = finder.castView(view, 2131624252, "field 'tvClearCache'");
    view = finder.findRequiredView(source, 2131624253, "field 'tvVoiceCacheSize'");
    target.tvVoiceCacheSize = finder.castView(view, 2131624253, "field 'tvVoiceCacheSize'");
    // btnLogout is bound as a TextView, which matches its field type in SettingActivity.
    view = finder.findRequiredView(source, 2131624254, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, 2131624254, "field 'btnLogout'");
  }

  /**
   * All twelve fields bound in inject are set to null here, one for one. The activity must not use
   * them after this until inject runs again.
   */
  @Override public void reset(T target) {
    target.ivSwitchAudioModel = null;
    target.ivSwitchPushMessage = null;
    target.tvFeedback = null;
    target.tvScore = null;
    target.tvLicense = null;
    target.tvAbout = null;
    target.tvDevModel = null;
    target.tvCheckVersion = null;
    target.tvVersionName = null;
    target.tvClearCache = null;
    target.tvVoiceCacheSize = null;
    target.btnLogout = null;
  }
}
