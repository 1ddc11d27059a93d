/*
 * Binds the settings screen's twelve view fields from its inflated layout. inject looks each id up
 * with findRequiredView, which throws if the view is absent, casts it with castView to the field's
 * declared type, and assigns it on the target; the quoted string only names the field in that
 * error message. reset clears the same twelve fields to null. inject needs the content view to be
 * set already, which SettingActivity does before it calls ButterKnife.inject.
 */
package com.telronix.android.modules.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and the cast on the following line consumes each
    // result before the next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_switch_audio_model, "field 'ivSwitchAudioModel'");
    target.ivSwitchAudioModel = finder.castView(view, R.id.iv_switch_audio_model, "field 'ivSwitchAudioModel'");
    view = (View) finder.findRequiredView(source, R.id.iv_switch_push_message, "field 'ivSwitchPushMessage'");
    target.ivSwitchPushMessage = finder.castView(view, R.id.iv_switch_push_message, "field 'ivSwitchPushMessage'");
    view = (View) finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = (View) finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = (View) finder.findRequiredView(source, R.id.tv_license, "field 'tvLicense'");
    target.tvLicense = finder.castView(view, R.id.tv_license, "field 'tvLicense'");
    view = (View) finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
    view = (View) finder.findRequiredView(source, R.id.tv_dev_model, "field 'tvDevModel'");
    target.tvDevModel = finder.castView(view, R.id.tv_dev_model, "field 'tvDevModel'");
    view = (View) finder.findRequiredView(source, R.id.tv_check_version, "field 'tvCheckVersion'");
    target.tvCheckVersion = finder.castView(view, R.id.tv_check_version, "field 'tvCheckVersion'");
    view = (View) finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = (View) finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache'");
    target.tvClearCache = finder.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'");
    // The id tv_cache_size feeds the field tvVoiceCacheSize, so the id and the field name differ
    // here, and a failure message names tvVoiceCacheSize.
    view = (View) finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvVoiceCacheSize'");
    target.tvVoiceCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'tvVoiceCacheSize'");
    view = (View) finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
  }

  /**
   * Only releases the views, because this injector sets no click listeners and so has none to
   * undo.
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
