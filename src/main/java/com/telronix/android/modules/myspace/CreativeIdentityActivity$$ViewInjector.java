/*
 * Binds the seven views that CreativeIdentityActivity reads to its fields, and clears them again.
 * inject looks up each view by layout id in source through the Finder, casts it to the field's
 * declared type and assigns it; reset sets every one of those fields back to null.
 */
package com.telronix.android.modules.myspace;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class CreativeIdentityActivity$$ViewInjector<T extends com.telronix.android.modules.myspace.CreativeIdentityActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required, so a missing id or a view of the wrong class fails here instead of
   * leaving a null field. The quoted text names the field in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = (EditText) finder.castView(view, R.id.edt_name, "field 'edtName'");
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = (EditText) finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.edt_introduction, "field 'edtIntroduction'");
    target.edtIntroduction = (EditText) finder.castView(view, R.id.edt_introduction, "field 'edtIntroduction'");
    view = finder.findRequiredView(source, R.id.iv_add_avatar, "field 'ivAddAvatar'");
    target.ivAddAvatar = (ImageView) finder.castView(view, R.id.iv_add_avatar, "field 'ivAddAvatar'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The view with id spinner_job must be a MaterialBetterSpinner, or a subclass of it, for this
    // cast to succeed.
    view = finder.findRequiredView(source, R.id.spinner_job, "field 'spinnerJob'");
    target.spinnerJob = (MaterialBetterSpinner) finder.castView(view, R.id.spinner_job, "field 'spinnerJob'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = (TextView) finder.castView(view, R.id.tv_job, "field 'tvJob'");
  }

  /**
   * Clears all seven fields that inject set, including spinnerJob and tvJob, so the target keeps
   * no view references afterwards.
   */
  @Override public void reset(T target) {
    target.edtName = null;
    target.edtPhone = null;
    target.edtIntroduction = null;
    target.ivAddAvatar = null;
    target.tvSubmit = null;
    target.spinnerJob = null;
    target.tvJob = null;
  }
}
