/*
 * Binds the views of a GuideMapActivity layout to the activity's fields and wires their click
 * handlers, and reset later clears those fields. inject looks up each id through the supplied
 * Finder, casts the view to the field's declared type and stores it on the target. For views that
 * also carry handlers, it attaches listeners that call back into the target. Every lookup is
 * required, so a missing id stops injection at that point, with the earlier fields already
 * assigned and the later ones left untouched. reset nulls the same fields that inject sets, in the
 * same order.
 */
package com.telronix.android.modules.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

// ButterKnife resolves this injector by the "$$ViewInjector" class name suffix.
public class GuideMapActivity$$ViewInjector<T extends GuideMapActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the Finder searches, such as the activity or a root view, and target
   * receives the results. The single local view is reused for every lookup, so each listener must
   * be attached right after its own lookup and before the next findRequiredView overwrites the
   * variable.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // description names the field, plus any bound methods, in that error message.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    // castView casts to the type of the field being assigned and reports a mismatch using the same
    // description, so each id's view class must fit its field's declared type.
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.guide_play_mark_layout, "field 'guidePlayMarkLayout'");
    target.guidePlayMarkLayout = finder.castView(view, R.id.guide_play_mark_layout, "field 'guidePlayMarkLayout'");
    view = finder.findRequiredView(source, R.id.layout_main_map, "field 'layoutMainMap'");
    target.layoutMainMap = finder.castView(view, R.id.layout_main_map, "field 'layoutMainMap'");
    view = finder.findRequiredView(source, R.id.hand_view, "field 'handView'");
    target.handView = finder.castView(view, R.id.hand_view, "field 'handView'");
    // Ids and field names follow no single rule (progressBar3 fills progressbarPlaying), so
    // renaming a field or id means editing both the R.id reference and the description strings by
    // hand.
    view = finder.findRequiredView(source, R.id.progressBar3, "field 'progressbarPlaying'");
    target.progressbarPlaying = finder.castView(view, R.id.progressBar3, "field 'progressbarPlaying'");
    view = finder.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'");
    target.ivPlayIcon = finder.castView(view, R.id.iv_play_icon, "field 'ivPlayIcon'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.guide_title, "field 'guideTitle'");
    target.guideTitle = finder.castView(view, R.id.guide_title, "field 'guideTitle'");
    view = finder.findRequiredView(source, R.id.guide_title_lenth, "field 'guideTitleLenth'");
    target.guideTitleLenth = finder.castView(view, R.id.guide_title_lenth, "field 'guideTitleLenth'");
    view = finder.findRequiredView(source, R.id.guide_des_layout, "field 'guideDesLayout'");
    target.guideDesLayout = finder.castView(view, R.id.guide_des_layout, "field 'guideDesLayout'");
    view = finder.findRequiredView(source, R.id.pb_play_loading, "field 'pbPlayLoading'");
    target.pbPlayLoading = finder.castView(view, R.id.pb_play_loading, "field 'pbPlayLoading'");
    view = finder.findRequiredView(source, R.id.hand_down, "field 'handDown'");
    target.handDown = finder.castView(view, R.id.hand_down, "field 'handDown'");
    view = finder.findRequiredView(source, R.id.hand_down1, "field 'handDown1'");
    target.handDown1 = finder.castView(view, R.id.hand_down1, "field 'handDown1'");
    view = finder.findRequiredView(source, R.id.layout_full_loading, "field 'Layoutfullloading'");
    target.Layoutfullloading = finder.castView(view, R.id.layout_full_loading, "field 'Layoutfullloading'");
    view = finder.findRequiredView(source, R.id.iv_gif_loading, "field 'Ivgifloading'");
    target.Ivgifloading = finder.castView(view, R.id.iv_gif_loading, "field 'Ivgifloading'");
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar2'");
    target.progressBar2 = finder.castView(view, R.id.progressBar2, "field 'progressBar2'");
    // When a view has both a field and a click method, the lookup description lists both, so the
    // error names every binding that would be lost.
    view = finder.findRequiredView(source, R.id.ll_message_background, "field 'llMessageBackground' and method 'onClickMessageBackground'");
    target.llMessageBackground = finder.castView(view, R.id.ll_message_background, "field 'llMessageBackground'");
    // DebouncingOnClickListener calls doClick only while its shared enabled flag is set and
    // re-enables it on the next main-thread pass. Rapid taps across debounced views therefore run
    // only one handler per frame.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is the final parameter captured from inject, so this handler keeps calling the
          // same activity even after reset nulls its fields.
          target.onClickMessageBackground();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_scenic_guide, "field 'tvScenicGuide'");
    target.tvScenicGuide = finder.castView(view, R.id.tv_scenic_guide, "field 'tvScenicGuide'");
    view = finder.findRequiredView(source, R.id.rl_err_layout, "field 'rlRrrLayout'");
    target.rlRrrLayout = finder.castView(view, R.id.rl_err_layout, "field 'rlRrrLayout'");
    view = finder.findRequiredView(source, R.id.rl_contentPanel, "field 'rlContentPanel'");
    target.rlContentPanel = finder.castView(view, R.id.rl_contentPanel, "field 'rlContentPanel'");
    // The error-panel back button and the toolbar back button both route to onClickBack, so a
    // change to that method affects both.
    view = finder.findRequiredView(source, R.id.iv_back_err, "field 'ivBackErr' and method 'onClickBack'");
    target.ivBackErr = finder.castView(view, R.id.iv_back_err, "field 'ivBackErr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_result_err, "field 'tvResultErr'");
    target.tvResultErr = finder.castView(view, R.id.tv_result_err, "field 'tvResultErr'");
    view = finder.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'");
    target.rlToolbar = finder.castView(view, R.id.rl_toolbar, "field 'rlToolbar'");
    view = finder.findRequiredView(source, R.id.rl_title_toolbar, "field 'tvTitleToolbar' and method 'onClickTitle'");
    target.tvTitleToolbar = finder.castView(view, R.id.rl_title_toolbar, "field 'tvTitleToolbar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickTitle();
        }
      });
    // This view carries two listeners: a debounced click for onClickBack and an undebounced
    // long-click for onLongClickBack.
    view = finder.findRequiredView(source, R.id.iv_back_toolbar, "field 'ivBackToolbar', method 'onClickBack', and method 'onLongClickBack'");
    target.ivBackToolbar = finder.castView(view, R.id.iv_back_toolbar, "field 'ivBackToolbar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View p0) {
          // The boolean from onLongClickBack tells Android whether the long press was consumed.
          // Returning true suppresses the click that would otherwise fire on release, so a handled
          // long press does not also run onClickBack.
          return target.onLongClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share_toolbar, "field 'ivShareToolbar' and method 'onClickShare'");
    target.ivShareToolbar = finder.castView(view, R.id.iv_share_toolbar, "field 'ivShareToolbar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickShare();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_text_toolbar, "field 'tvTitleTextToolbar'");
    target.tvTitleTextToolbar = finder.castView(view, R.id.tv_title_text_toolbar, "field 'tvTitleTextToolbar'");
    view = finder.findRequiredView(source, R.id.iv_arrow_down, "field 'ivArrowDown'");
    target.ivArrowDown = finder.castView(view, R.id.iv_arrow_down, "field 'ivArrowDown'");
    view = finder.findRequiredView(source, R.id.ll_cloud_guide_message, "field 'llCloudGuideMessage' and method 'onClickMainMessage'");
    target.llCloudGuideMessage = finder.castView(view, R.id.ll_cloud_guide_message, "field 'llCloudGuideMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickMainMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_message_background, "field 'ivMessageBackground'");
    target.ivMessageBackground = finder.castView(view, R.id.iv_message_background, "field 'ivMessageBackground'");
    view = finder.findRequiredView(source, R.id.tv_message_package_title, "field 'tvMessagePackageTitle'");
    target.tvMessagePackageTitle = finder.castView(view, R.id.tv_message_package_title, "field 'tvMessagePackageTitle'");
    view = finder.findRequiredView(source, R.id.tv_package_count, "field 'tvPackageCount'");
    target.tvPackageCount = finder.castView(view, R.id.tv_package_count, "field 'tvPackageCount'");
    view = finder.findRequiredView(source, R.id.tv_package_bulk, "field 'tvPackageBulk'");
    target.tvPackageBulk = finder.castView(view, R.id.tv_package_bulk, "field 'tvPackageBulk'");
    view = finder.findRequiredView(source, R.id.tv_message_describe, "field 'tvMessageDescribe'");
    target.tvMessageDescribe = finder.castView(view, R.id.tv_message_describe, "field 'tvMessageDescribe'");
    // The close icon has its own handler, separate from the onClickMainMessage handler bound to
    // llCloudGuideMessage.
    view = finder.findRequiredView(source, R.id.iv_message_close, "field 'ivMessageClose' and method 'onClickMessageClose'");
    target.ivMessageClose = finder.castView(view, R.id.iv_message_close, "field 'ivMessageClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickMessageClose();
        }
      });
    // The remaining lookups bind the author block without listeners, but they are still required,
    // so the layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_description, "field 'tvUserDescription'");
    target.tvUserDescription = finder.castView(view, R.id.tv_user_description, "field 'tvUserDescription'");
    view = finder.findRequiredView(source, R.id.ll_author_info, "field 'llAuthorInfo'");
    target.llAuthorInfo = finder.castView(view, R.id.ll_author_info, "field 'llAuthorInfo'");
    view = finder.findRequiredView(source, R.id.rl_item_user, "field 'rlItemUser'");
    target.rlItemUser = finder.castView(view, R.id.rl_item_user, "field 'rlItemUser'");
  }

  /**
   * reset only drops the field references so the activity stops holding these views. It detaches
   * no listeners, which stay on the views themselves. Calling it before inject just nulls fields
   * that are already null.
   */
  @Override public void reset(T target) {
    target.map = null;
    target.guidePlayMarkLayout = null;
    target.layoutMainMap = null;
    target.handView = null;
    target.progressbarPlaying = null;
    target.ivPlayIcon = null;
    target.ivPlay = null;
    target.guideTitle = null;
    target.guideTitleLenth = null;
    target.guideDesLayout = null;
    target.pbPlayLoading = null;
    target.handDown = null;
    target.handDown1 = null;
    target.Layoutfullloading = null;
    target.Ivgifloading = null;
    target.progressBar2 = null;
    target.llMessageBackground = null;
    target.tvScenicGuide = null;
    target.rlRrrLayout = null;
    target.rlContentPanel = null;
    target.ivBackErr = null;
    target.tvResultErr = null;
    target.rlToolbar = null;
    target.tvTitleToolbar = null;
    target.ivBackToolbar = null;
    target.ivShareToolbar = null;
    target.tvTitleTextToolbar = null;
    target.ivArrowDown = null;
    target.llCloudGuideMessage = null;
    target.ivMessageBackground = null;
    target.tvMessagePackageTitle = null;
    target.tvPackageCount = null;
    target.tvPackageBulk = null;
    target.tvMessageDescribe = null;
    target.ivMessageClose = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserDescription = null;
    target.llAuthorInfo = null;
    target.rlItemUser = null;
  }
}
