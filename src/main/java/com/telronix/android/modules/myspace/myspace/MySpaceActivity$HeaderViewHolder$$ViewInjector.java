/*
 * Connects the header layout's views to the fields of a MySpaceActivity.HeaderViewHolder and sends
 * clicks on its two tab labels to the holder's onClick. The holder passes its freshly inflated
 * header view as source, so these ids are found inside the header and not in the activity's own
 * layout. reset sets to null the same fourteen fields that inject assigns.
 */
package com.telronix.android.modules.myspace.myspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;

/**
 * target is final so the anonymous click listeners can call back into the holder.
 */
public class MySpaceActivity$HeaderViewHolder$$ViewInjector<T extends MySpaceActivity.HeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
        target.tvFansCount = (TextView) finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
        View view1 = (View) finder.findRequiredView(source, R.id.tv_foot_print, "field 'tvFootPrint'");
        target.tvFootPrint = (TextView) finder.castView(view1, R.id.tv_foot_print, "field 'tvFootPrint'");
        View view2 = (View) finder.findRequiredView(source, R.id.rl_foot_print, "field 'rlFootPrint'");
        target.rlFootPrint = (RelativeLayout) finder.castView(view2, R.id.rl_foot_print, "field 'rlFootPrint'");
        // tv_voice and tv_originality also exist in the activity layout; the header keeps its own
        // copies, and the holder's onClick sends both copies to the same activity method.
        View view3 = (View) finder.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onClick'");
        target.tvVoice = (TextView) finder.castView(view3, R.id.tv_voice, "field 'tvVoice'");
        // The debouncing listener drops rapid repeat taps before they reach the holder's onClick.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.tv_originality, "field 'tvOriginality' and method 'onClick'");
        target.tvOriginality = (TextView) finder.castView(view4, R.id.tv_originality, "field 'tvOriginality'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.iv_voice_bottom, "field 'ivVoiceBottom'");
        target.ivVoiceBottom = (ImageView) finder.castView(view5, R.id.iv_voice_bottom, "field 'ivVoiceBottom'");
        View view6 = (View) finder.findRequiredView(source, R.id.iv_originality_bottom, "field 'ivOriginalityBottom'");
        target.ivOriginalityBottom = (ImageView) finder.castView(view6, R.id.iv_originality_bottom, "field 'ivOriginalityBottom'");
        // Every lookup is required, so the header layout must contain each of these ids, including
        // the badge images that initIdentity may keep hidden.
        View view7 = (View) finder.findRequiredView(source, R.id.iv_creative, "field 'ivCreative'");
        target.ivCreative = (ImageView) finder.castView(view7, R.id.iv_creative, "field 'ivCreative'");
        View view8 = (View) finder.findRequiredView(source, R.id.iv_creator, "field 'ivCreator'");
        target.ivCreator = (ImageView) finder.castView(view8, R.id.iv_creator, "field 'ivCreator'");
        View view9 = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) finder.castView(view9, R.id.rl_title, "field 'rlTitle'");
        View view10 = (View) finder.findRequiredView(source, R.id.iv_verified, "field 'ivVerified'");
        target.ivVerified = (ImageView) finder.castView(view10, R.id.iv_verified, "field 'ivVerified'");
        View view11 = (View) finder.findRequiredView(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
        target.ivAvatarBg = (ImageView) finder.castView(view11, R.id.iv_avatar_bg, "field 'ivAvatarBg'");
        View view12 = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = (TextView) finder.castView(view12, R.id.tv_user_name, "field 'tvUserName'");
        View view13 = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = (TextView) finder.castView(view13, R.id.tv_desc, "field 'tvDesc'");
    }

    /**
     * Clearing the fields lets the header views be released; the click listeners on the tab labels
     * are not removed.
     */
    @Override
    public void reset(T target) {
        target.tvFansCount = null;
        target.tvFootPrint = null;
        target.rlFootPrint = null;
        target.tvVoice = null;
        target.tvOriginality = null;
        target.ivVoiceBottom = null;
        target.ivOriginalityBottom = null;
        target.ivCreative = null;
        target.ivCreator = null;
        target.rlTitle = null;
        target.ivVerified = null;
        target.ivAvatarBg = null;
        target.tvUserName = null;
        target.tvDesc = null;
    }
}
