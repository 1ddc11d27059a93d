/*
 * Copies the scenic-area screen's views into ScenicAreaActivity's fields and later clears those
 * fields, as ButterKnife's Injector for that activity. inject looks up each view id through the
 * Finder in the given source and casts the result to the field's declared type. reset nulls the
 * same fields. inject must run after the layout that holds these ids is in place, and the fields
 * hold views only between inject and reset.
 */
package com.telronix.android.modules.scenic;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telronix.android.R;
import com.telronix.android.views.PlayStateCustomView;
import com.telronix.android.views.ViewPagerScrollView;

/**
 * The type parameter accepts ScenicAreaActivity or a subclass, so this class can write the
 * activity's package-private fields directly. That direct access only works because both classes
 * sit in the same package.
 */
public class ScenicAreaActivity$$ViewInjector<T extends com.telronix.android.modules.scenic.ScenicAreaActivity> implements Injector<T> {
  /**
   * Each field is set in two steps. findRequiredView finds the id in source and fails with the
   * quoted field description if the id is absent. castView then converts the view to the field's
   * type, reusing the same id and description in its error. One local view variable is reused for
   * every pair, so the order of the pairs does not matter.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_scenic_area_desc, "field 'tvScenicAreaDesc'");
    target.tvScenicAreaDesc = finder.castView(view, R.id.tv_scenic_area_desc, "field 'tvScenicAreaDesc'");
    view = finder.findRequiredView(source, R.id.iv_scenic_area_cover, "field 'ivScenicAreaCover'");
    target.ivScenicAreaCover = finder.castView(view, R.id.iv_scenic_area_cover, "field 'ivScenicAreaCover'");
    view = finder.findRequiredView(source, R.id.tv_scenic_area_name, "field 'tvScenicAreaName'");
    target.tvScenicAreaName = finder.castView(view, R.id.tv_scenic_area_name, "field 'tvScenicAreaName'");
    view = finder.findRequiredView(source, R.id.tv_show_and_hide, "field 'tvShowAndHide'");
    target.tvShowAndHide = finder.castView(view, R.id.tv_show_and_hide, "field 'tvShowAndHide'");
    view = finder.findRequiredView(source, R.id.ll_scenic_data, "field 'llScenicData'");
    target.llScenicData = finder.castView(view, R.id.ll_scenic_data, "field 'llScenicData'");
    view = finder.findRequiredView(source, R.id.rl_loading_view, "field 'rlLoadingView'");
    target.rlLoadingView = finder.castView(view, R.id.rl_loading_view, "field 'rlLoadingView'");
    view = finder.findRequiredView(source, R.id.vp_cloud_guide, "field 'vpCloudGuide'");
    target.vpCloudGuide = finder.castView(view, R.id.vp_cloud_guide, "field 'vpCloudGuide'");
    view = finder.findRequiredView(source, R.id.ll_cloud_guide, "field 'llCloudGuide'");
    target.llCloudGuide = finder.castView(view, R.id.ll_cloud_guide, "field 'llCloudGuide'");
    view = finder.findRequiredView(source, R.id.iv_scenic_area_map, "field 'ivScenicAreaMap'");
    target.ivScenicAreaMap = finder.castView(view, R.id.iv_scenic_area_map, "field 'ivScenicAreaMap'");
    view = finder.findRequiredView(source, R.id.tv_scenic_title, "field 'tvScenicTitle'");
    target.tvScenicTitle = finder.castView(view, R.id.tv_scenic_title, "field 'tvScenicTitle'");
    view = finder.findRequiredView(source, R.id.tv_children_scenic_total, "field 'tvChildrenScenicTotal'");
    target.tvChildrenScenicTotal = finder.castView(view, R.id.tv_children_scenic_total, "field 'tvChildrenScenicTotal'");
    view = finder.findRequiredView(source, R.id.rl_scenic_map, "field 'rlScenicMap'");
    target.rlScenicMap = finder.castView(view, R.id.rl_scenic_map, "field 'rlScenicMap'");
    view = finder.findRequiredView(source, R.id.vp_sub_scenic, "field 'vpSubScenic'");
    target.vpSubScenic = finder.castView(view, R.id.vp_sub_scenic, "field 'vpSubScenic'");
    view = finder.findRequiredView(source, R.id.ll_sub_scenic, "field 'llSubScenic'");
    target.llSubScenic = finder.castView(view, R.id.ll_sub_scenic, "field 'llSubScenic'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view = finder.findRequiredView(source, R.id.ll_net_work_err, "field 'llNetWorkErr'");
    target.llNetWorkErr = finder.castView(view, R.id.ll_net_work_err, "field 'llNetWorkErr'");
    view = finder.findRequiredView(source, R.id.ll_scenic_out, "field 'llScenicOut'");
    target.llScenicOut = finder.castView(view, R.id.ll_scenic_out, "field 'llScenicOut'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // This id is written in camel case, unlike the others, so a rename in the layout has to keep
    // this exact spelling for the lookup to succeed.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_scenic_area_cover_blur, "field 'ivScenicAreaCoverBlur'");
    target.ivScenicAreaCoverBlur = finder.castView(view, R.id.iv_scenic_area_cover_blur, "field 'ivScenicAreaCoverBlur'");
    view = finder.findRequiredView(source, R.id.rl_toolbar_blur, "field 'rlToolbarBlur'");
    target.rlToolbarBlur = finder.castView(view, R.id.rl_toolbar_blur, "field 'rlToolbarBlur'");
    view = finder.findRequiredView(source, R.id.iv_toolbar_blur, "field 'ivToolbarBlur'");
    target.ivToolbarBlur = finder.castView(view, R.id.iv_toolbar_blur, "field 'ivToolbarBlur'");
    // The cast target here is the custom PlayStateCustomView, so the layout element with this id
    // must be that class or a subclass, or castView fails.
    view = finder.findRequiredView(source, R.id.pscv_play_state_scenic_area, "field 'pscvPlayStateScenicArea'");
    target.pscvPlayStateScenicArea = finder.castView(view, R.id.pscv_play_state_scenic_area, "field 'pscvPlayStateScenicArea'");
    view = finder.findRequiredView(source, R.id.rl_play_state_click, "field 'rlPlayStateClick'");
    target.rlPlayStateClick = finder.castView(view, R.id.rl_play_state_click, "field 'rlPlayStateClick'");
  }

  /**
   * Sets every field that inject assigned back to null, in the same order, so the activity keeps
   * no view references afterwards. A field added to inject must be added here too, or its view
   * stays referenced.
   */
  @Override public void reset(T target) {
    target.tvScenicAreaDesc = null;
    target.ivScenicAreaCover = null;
    target.tvScenicAreaName = null;
    target.tvShowAndHide = null;
    target.llScenicData = null;
    target.rlLoadingView = null;
    target.vpCloudGuide = null;
    target.llCloudGuide = null;
    target.ivScenicAreaMap = null;
    target.tvScenicTitle = null;
    target.tvChildrenScenicTotal = null;
    target.rlScenicMap = null;
    target.vpSubScenic = null;
    target.llSubScenic = null;
    target.ivShare = null;
    target.ivLocation = null;
    target.llNetWorkErr = null;
    target.llScenicOut = null;
    target.ivBack = null;
    target.scrollView = null;
    target.ivScenicAreaCoverBlur = null;
    target.rlToolbarBlur = null;
    target.ivToolbarBlur = null;
    target.pscvPlayStateScenicArea = null;
    target.rlPlayStateClick = null;
  }
}
