/*
 * Binds the nine views of FavoriteTabActivity marked with InjectView to its fields, and clears
 * them again. inject looks up each id in the source through the ButterKnife finder and casts the
 * view to the field's type. reset sets every one of those fields back to null.
 * ButterKnife.inject(this) in FavoriteTabActivity reaches this class by its name.
 */
package com.telronix.android.modules.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;
import com.telronix.android.views.SlowViewPager;

public class FavoriteTabActivity$$ViewInjector<T extends com.telronix.android.modules.favorite.FavoriteTabActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source and puts the quoted field
        // description in its error. castView likewise names the field when the view has a
        // different type.
        view = (View) finder.findRequiredView(source, R.id.viewpager_offline, "field 'viewPagerOffline'");
        target.viewPagerOffline = (SlowViewPager) finder.castView(view, R.id.viewpager_offline, "field 'viewPagerOffline'");
        view = (View) finder.findRequiredView(source, R.id.rl_voice, "field 'rlVoice'");
        target.rlVoice = (RelativeLayout) finder.castView(view, R.id.rl_voice, "field 'rlVoice'");
        view = (View) finder.findRequiredView(source, R.id.rl_author, "field 'rlAuthor'");
        target.rlAuthor = (RelativeLayout) finder.castView(view, R.id.rl_author, "field 'rlAuthor'");
        view = (View) finder.findRequiredView(source, R.id.rl_live, "field 'rlLive'");
        target.rlLive = (RelativeLayout) finder.castView(view, R.id.rl_live, "field 'rlLive'");
        view = (View) finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
        target.layoutTab = (RelativeLayout) finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
        view = (View) finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
        target.ivLine = (ImageView) finder.castView(view, R.id.iv_line, "field 'ivLine'");
        view = (View) finder.findRequiredView(source, R.id.tv_voice, "field 'tvVoice'");
        target.tvVoice = (TextView) finder.castView(view, R.id.tv_voice, "field 'tvVoice'");
        view = (View) finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
        target.tvAuthor = (TextView) finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
        view = (View) finder.findRequiredView(source, R.id.tv_live, "field 'tvLive'");
        target.tvLive = (TextView) finder.castView(view, R.id.tv_live, "field 'tvLive'");
    }

    @Override
    public void reset(T target) {
        target.viewPagerOffline = null;
        target.rlVoice = null;
        target.rlAuthor = null;
        target.rlLive = null;
        target.layoutTab = null;
        target.ivLine = null;
        target.tvVoice = null;
        target.tvAuthor = null;
        target.tvLive = null;
    }
}
