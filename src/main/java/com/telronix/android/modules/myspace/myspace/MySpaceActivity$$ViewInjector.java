/*
 * Connects MySpaceActivity's fields to the views in its layout and sends clicks on the two tab
 * labels to the activity's onClick. inject finds each id in source through the Finder, which
 * throws when a required id is missing, and then casts the view to the field's type. reset sets to
 * null the same fourteen fields that inject assigns, so the activity stops holding its views.
 */
package com.telronix.android.modules.myspace.myspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;
import com.telronix.android.recyclerview.CustomRecyclerView;
import com.telronix.android.views.PlayStateCustomView;

/**
 * T is bounded by MySpaceActivity, so subclasses reuse this binder and every field is reached
 * through target.
 */
public class MySpaceActivity$$ViewInjector<T extends MySpaceActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The description string appears only in the error raised when the id is missing or the
        // view has the wrong type, so the failure names the field it was meant for.
        View view = (View) finder.findRequiredView(source, R.id.iv_action_bar, "field 'ivActionBar'");
        target.ivActionBar = (ImageView) finder.castView(view, R.id.iv_action_bar, "field 'ivActionBar'");
        View view1 = (View) finder.findRequiredView(source, R.id.iv_action_bar_shadow, "field 'ivActionBarShadow'");
        target.ivActionBarShadow = (ImageView) finder.castView(view1, R.id.iv_action_bar_shadow, "field 'ivActionBarShadow'");
        View view2 = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = (ImageView) finder.castView(view2, R.id.iv_avatar, "field 'ivAvatar'");
        View view3 = (View) finder.findRequiredView(source, R.id.layout_verified, "field 'layoutVerified'");
        target.layoutVerified = (RelativeLayout) finder.castView(view3, R.id.layout_verified, "field 'layoutVerified'");
        View view4 = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view4, R.id.iv_back, "field 'ivBack'");
        View view5 = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
        target.ivShare = (ImageView) finder.castView(view5, R.id.iv_share, "field 'ivShare'");
        View view6 = (View) finder.findRequiredView(source, R.id.pscv_play_state_author, "field 'pscvPlayStateAuthor'");
        target.pscvPlayStateAuthor = (PlayStateCustomView) finder.castView(view6, R.id.pscv_play_state_author, "field 'pscvPlayStateAuthor'");
        View view7 = (View) finder.findRequiredView(source, R.id.rl_play_state_click, "field 'rlPlayStateClick'");
        target.rlPlayStateClick = (RelativeLayout) finder.castView(view7, R.id.rl_play_state_click, "field 'rlPlayStateClick'");
        View view8 = (View) finder.findRequiredView(source, R.id.crcv_my_space, "field 'crcvMySpace'");
        target.crcvMySpace = (CustomRecyclerView) finder.castView(view8, R.id.crcv_my_space, "field 'crcvMySpace'");
        // This description names both the field and the click method because one view feeds both
        // bindings; if tv_voice is missing, the error reports both.
        View view9 = (View) finder.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onClick'");
        target.tvVoice = (TextView) finder.castView(view9, R.id.tv_voice, "field 'tvVoice'");
        // The debouncing listener ignores repeated clicks in quick succession before passing the
        // view to doClick, so a double tap does not reach onClick twice.
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both tab labels call the same onClick, which tells them apart by view id.
                target.onClick(p0);
            }
        });
        View view10 = (View) finder.findRequiredView(source, R.id.tv_originality, "field 'tvOriginality' and method 'onClick'");
        target.tvOriginality = (TextView) finder.castView(view10, R.id.tv_originality, "field 'tvOriginality'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view11 = (View) finder.findRequiredView(source, R.id.iv_voice_bottom, "field 'ivVoiceBottom'");
        target.ivVoiceBottom = (ImageView) finder.castView(view11, R.id.iv_voice_bottom, "field 'ivVoiceBottom'");
        View view12 = (View) finder.findRequiredView(source, R.id.iv_originality_bottom, "field 'ivOriginalityBottom'");
        target.ivOriginalityBottom = (ImageView) finder.castView(view12, R.id.iv_originality_bottom, "field 'ivOriginalityBottom'");
        View view13 = (View) finder.findRequiredView(source, R.id.ll_top_tab, "field 'llTopTab'");
        target.llTopTab = (LinearLayout) finder.castView(view13, R.id.ll_top_tab, "field 'llTopTab'");
    }

    /**
     * Only the field references are dropped here; the click listeners attached in inject stay on
     * the views.
     */
    @Override
    public void reset(T target) {
        target.ivActionBar = null;
        target.ivActionBarShadow = null;
        target.ivAvatar = null;
        target.layoutVerified = null;
        target.ivBack = null;
        target.ivShare = null;
        target.pscvPlayStateAuthor = null;
        target.rlPlayStateClick = null;
        target.crcvMySpace = null;
        target.tvVoice = null;
        target.tvOriginality = null;
        target.ivVoiceBottom = null;
        target.ivOriginalityBottom = null;
        target.llTopTab = null;
    }
}
