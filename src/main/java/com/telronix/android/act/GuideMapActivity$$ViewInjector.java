/*
 * Connects the activity's view fields to the views in its layout, wires six click handlers, and
 * can later clear the fields again. inject works through the bindings one after another. For each
 * ID it asks the Finder for the view in the given source, casts it to the type of the matching
 * field and stores it on the target. For six of the views it also attaches a debounced listener
 * that calls a method on the target. reset sets each of the same fields back to null. The fields
 * are reached directly, so they must stay non-private on the activity and keep these names.
 */
package com.telronix.android.act;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T may be the activity or any subclass of it. Only fields and methods declared on the activity
 * are used, so one injector serves all of them.
 */
public class GuideMapActivity$$ViewInjector<T extends com.telronix.android.act.GuideMapActivity> implements Injector<T> {
  /**
   * source is the object the Finder searches, such as the activity itself. findRequiredView throws
   * with the quoted description when an ID has no view, and castView throws when the view's type
   * doesn't match the field. A layout missing any of these views therefore stops the whole
   * injection.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener must come straight after the
    // lookup of its own view, before the next assignment replaces the reference.
    View view;
    // Bindings run in this fixed order. If one throws partway, the fields assigned before it stay
    // set and the ones after it stay unassigned.
    view = finder.findRequiredView(source, 2131624109, "field 'map'");
    target.map = finder.castView(view, 2131624109, "field 'map'");
    view = finder.findRequiredView(source, 2131624110, "field 'guidePlayMarkLayout'");
    target.guidePlayMarkLayout = finder.castView(view, 2131624110, "field 'guidePlayMarkLayout'");
    view = finder.findRequiredView(source, 2131624107, "field 'layoutMainMap'");
    target.layoutMainMap = finder.castView(view, 2131624107, "field 'layoutMainMap'");
    view = finder.findRequiredView(source, 2131624114, "field 'handView'");
    target.handView = finder.castView(view, 2131624114, "field 'handView'");
    view = finder.findRequiredView(source, 2131624120, "field 'progressbarPlaying'");
    target.progressbarPlaying = finder.castView(view, 2131624120, "field 'progressbarPlaying'");
    view = finder.findRequiredView(source, 2131624075, "field 'ivPlayIcon'");
    target.ivPlayIcon = finder.castView(view, 2131624075, "field 'ivPlayIcon'");
    view = finder.findRequiredView(source, 2131624121, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, 2131624121, "field 'ivPlay'");
    view = finder.findRequiredView(source, 2131624124, "field 'guideTitle'");
    target.guideTitle = finder.castView(view, 2131624124, "field 'guideTitle'");
    view = finder.findRequiredView(source, 2131624125, "field 'guideName'");
    target.guideName = finder.castView(view, 2131624125, "field 'guideName'");
    view = finder.findRequiredView(source, 2131624122, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, 2131624122, "field 'relativeLayout'");
    view = finder.findRequiredView(source, 2131624123, "field 'guideTitleLenth'");
    target.guideTitleLenth = finder.castView(view, 2131624123, "field 'guideTitleLenth'");
    view = finder.findRequiredView(source, 2131624119, "field 'guideDesLayout'");
    target.guideDesLayout = finder.castView(view, 2131624119, "field 'guideDesLayout'");
    view = finder.findRequiredView(source, 2131624076, "field 'pbPlayLoading'");
    target.pbPlayLoading = finder.castView(view, 2131624076, "field 'pbPlayLoading'");
    view = finder.findRequiredView(source, 2131624116, "field 'handDown'");
    target.handDown = finder.castView(view, 2131624116, "field 'handDown'");
    view = finder.findRequiredView(source, 2131624117, "field 'handDown1'");
    target.handDown1 = finder.castView(view, 2131624117, "field 'handDown1'");
    view = finder.findRequiredView(source, 2131624111, "field 'Layoutfullloading'");
    target.Layoutfullloading = finder.castView(view, 2131624111, "field 'Layoutfullloading'");
    view = finder.findRequiredView(source, 2131624112, "field 'Ivgifloading'");
    target.Ivgifloading = finder.castView(view, 2131624112, "field 'Ivgifloading'");
    view = finder.findRequiredView(source, 2131624118, "field 'progressBar2'");
    target.progressBar2 = finder.castView(view, 2131624118, "field 'progressBar2'");
    // When a view carries both a field and a click method, the description names both, so an error
    // message points at either binding.
    view = finder.findRequiredView(source, 2131624131, "field 'llMessageBackground' and method 'onClickMessageBackground'");
    target.llMessageBackground = finder.castView(view, 2131624131, "field 'llMessageBackground'");
    // The debouncing listener ignores further clicks until the main thread has processed the first
    // one. A quick double tap therefore calls onClickMessageBackground once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. The activity method runs on
        // that captured instance each time the view is clicked.
        target.onClickMessageBackground();
      }
    });
    view = finder.findRequiredView(source, 2131624134, "field 'tvScenicGuide'");
    target.tvScenicGuide = finder.castView(view, 2131624134, "field 'tvScenicGuide'");
    view = finder.findRequiredView(source, 2131624108, "field 'rlToolbar'");
    target.rlToolbar = finder.castView(view, 2131624108, "field 'rlToolbar'");
    view = finder.findRequiredView(source, 2131624127, "field 'tvTitleToolbar' and method 'onClickTitle'");
    target.tvTitleToolbar = finder.castView(view, 2131624127, "field 'tvTitleToolbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    view = finder.findRequiredView(source, 2131624126, "field 'ivBackToolbar' and method 'onClickBack'");
    target.ivBackToolbar = finder.castView(view, 2131624126, "field 'ivBackToolbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, 2131624130, "field 'ivShareToolbar' and method 'onClickShare'");
    target.ivShareToolbar = finder.castView(view, 2131624130, "field 'ivShareToolbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = finder.findRequiredView(source, 2131624128, "field 'tvTitleTextToolbar'");
    target.tvTitleTextToolbar = finder.castView(view, 2131624128, "field 'tvTitleTextToolbar'");
    view = finder.findRequiredView(source, 2131624129, "field 'ivArrowDown'");
    target.ivArrowDown = finder.castView(view, 2131624129, "field 'ivArrowDown'");
    view = finder.findRequiredView(source, 2131624132, "field 'llCloudGuideMessage' and method 'onClickMainMessage'");
    target.llCloudGuideMessage = finder.castView(view, 2131624132, "field 'llCloudGuideMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMainMessage();
      }
    });
    view = finder.findRequiredView(source, 2131624133, "field 'ivMessageBackground'");
    target.ivMessageBackground = finder.castView(view, 2131624133, "field 'ivMessageBackground'");
    view = finder.findRequiredView(source, 2131624136, "field 'tvMessagePackageTitle'");
    target.tvMessagePackageTitle = finder.castView(view, 2131624136, "field 'tvMessagePackageTitle'");
    view = finder.findRequiredView(source, 2131624135, "field 'tvPackageCount'");
    target.tvPackageCount = finder.castView(view, 2131624135, "field 'tvPackageCount'");
    view = finder.findRequiredView(source, 2131624137, "field 'tvPackageBulk'");
    target.tvPackageBulk = finder.castView(view, 2131624137, "field 'tvPackageBulk'");
    view = finder.findRequiredView(source, 2131624138, "field 'tvMessageDescribe'");
    target.tvMessageDescribe = finder.castView(view, 2131624138, "field 'tvMessageDescribe'");
    view = finder.findRequiredView(source, 2131624147, "field 'ivMessageClose' and method 'onClickMessageClose'");
    target.ivMessageClose = finder.castView(view, 2131624147, "field 'ivMessageClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMessageClose();
      }
    });
    view = finder.findRequiredView(source, 2131624144, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, 2131624144, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, 2131624145, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, 2131624145, "field 'tvUserName'");
    view = finder.findRequiredView(source, 2131624146, "field 'tvUserDescription'");
    target.tvUserDescription = finder.castView(view, 2131624146, "field 'tvUserDescription'");
    view = finder.findRequiredView(source, 2131624139, "field 'llAuthorInfo'");
    target.llAuthorInfo = finder.castView(view, 2131624139, "field 'llAuthorInfo'");
    view = finder.findRequiredView(source, 2131624143, "field 'rlItemUser'");
    target.rlItemUser = finder.castView(view, 2131624143, "field 'rlItemUser'");
  }

  /**
   * Only the field references are cleared. The click listeners attached in inject stay on the
   * views, so a click on a view that is still alive still reaches the target after reset.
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
    target.guideName = null;
    target.relativeLayout = null;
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
