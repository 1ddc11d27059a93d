/*
 * Binds the four views that UpdateVideoActivity uses and releases them again. inject finds each
 * required view by resource id in the source and casts it into the matching field of the target.
 * reset sets all four fields back to null.
 */
package com.telronix.android.modules.myspace;

import android.view.View;

import butterknife.ButterKnife;

import com.telronix.android.R;

public class UpdateVideoActivity$$ViewInjector<T extends UpdateVideoActivity>
		implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
		target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
		view = finder.findRequiredView(source, R.id.lv_update_video, "field 'lvUpdateVideo'");
		target.lvUpdateVideo = finder.castView(view, R.id.lv_update_video, "field 'lvUpdateVideo'");
		view = finder.findRequiredView(source, R.id.bt_release, "field 'btRelease'");
		target.btRelease = finder.castView(view, R.id.bt_release, "field 'btRelease'");
		// The preview view is cast to the field's type, VideoPreview, so a layout with a different
		// view type at this id fails here.
		view = finder.findRequiredView(source, R.id.vp_update_video, "field 'vpUpdateVideo'");
		target.vpUpdateVideo = finder.castView(view, R.id.vp_update_video, "field 'vpUpdateVideo'");
	}

	@Override public void reset(T target) {
		target.etDesc = null;
		target.lvUpdateVideo = null;
		target.btRelease = null;
		target.vpUpdateVideo = null;
	}
}
