/*
 * Binds UpdatePhotoActivity's five views by id from the given source. For each one, inject asks
 * the finder for the required view and then casts it to the field's declared type: EditText,
 * TextView, RecyclerView, the app's LocationView and Button. It assigns the result to the target.
 * The quoted field name passed with each call identifies the field in the finder's failure
 * message. reset nulls all five fields, dropping the target's references to the bound views.
 */
package com.telronix.android.modules.myspace;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;
import com.telronix.android.views.LocationView;

public class UpdatePhotoActivity$$ViewInjector<T extends UpdatePhotoActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
        target.etDesc = (EditText) finder.castView(view, R.id.et_desc, "field 'etDesc'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.rcy_photos, "field 'rcyPhotos'");
        target.rcyPhotos = (RecyclerView) finder.castView(view, R.id.rcy_photos, "field 'rcyPhotos'");
        view = (View) finder.findRequiredView(source, R.id.lv_update_photo, "field 'lvUpdatePhoto'");
        target.lvUpdatePhoto = (LocationView) finder.castView(view, R.id.lv_update_photo, "field 'lvUpdatePhoto'");
        view = (View) finder.findRequiredView(source, R.id.bt_release, "field 'btRelease'");
        target.btRelease = (Button) finder.castView(view, R.id.bt_release, "field 'btRelease'");
    }

    @Override
    public void reset(T target) {
        target.etDesc = null;
        target.tvTime = null;
        target.rcyPhotos = null;
        target.lvUpdatePhoto = null;
        target.btRelease = null;
    }
}
