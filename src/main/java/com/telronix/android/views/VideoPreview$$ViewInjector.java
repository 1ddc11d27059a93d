/*
 * Binds VideoPreview's four annotated fields. Each id is looked up in source with findRequiredView
 * and cast to the field's type, then assigned to the target's package-private field. The quoted
 * field name is passed along so that any failure message can name the field. reset nulls the same
 * four fields.
 */
package com.telronix.android.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class VideoPreview$$ViewInjector <T extends VideoPreview> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_cover, "field \'ivCover\'");
        target.ivCover = (ImageView)finder.castView(view, R.id.iv_cover, "field \'ivCover\'");
        view = finder.findRequiredView(source, R.id.rl_cover, "field \'rlCover\'");
        target.rlCover = (RelativeLayout)finder.castView(view, R.id.rl_cover, "field \'rlCover\'");
        view = finder.findRequiredView(source, R.id.svv_player, "field \'svvPlayer\'");
        target.svvPlayer = (SimpleVedioView)finder.castView(view, R.id.svv_player, "field \'svvPlayer\'");
        view = finder.findRequiredView(source, R.id.rl_contentPanel, "field \'rlContentPanel\'");
        target.rlContentPanel = (RelativeLayout)finder.castView(view, R.id.rl_contentPanel, "field \'rlContentPanel\'");
    }

    @Override
    public void reset(T target) {
        target.ivCover = null;
        target.rlCover = null;
        target.svvPlayer = null;
        target.rlContentPanel = null;
    }
}
