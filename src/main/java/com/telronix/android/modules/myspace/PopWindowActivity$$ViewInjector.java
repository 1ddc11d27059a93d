/*
 * Binds PopWindowActivity's three views by id from the given source. inject asks the finder for
 * each required view, casts it to its field's type and stores it on the target. reset sets the
 * same three fields back to null.
 */
package com.telronix.android.modules.myspace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class PopWindowActivity$$ViewInjector<T extends PopWindowActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = (ImageView) finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        view = (View) finder.findRequiredView(source, R.id.tv_pop_desc, "field 'tvPopDesc'");
        target.tvPopDesc = (TextView) finder.castView(view, R.id.tv_pop_desc, "field 'tvPopDesc'");
        view = (View) finder.findRequiredView(source, R.id.view_click, "field 'viewClick'");
        // No cast is needed here, since viewClick is declared as a plain View.
        target.viewClick = view;
    }

    @Override
    public void reset(T target) {
        target.ivCover = null;
        target.tvPopDesc = null;
        target.viewClick = null;
    }
}
