/*
 * Binds the nine views of UpdateVoiceActivity into its fields and clears them again. inject looks
 * up each view by resource id in source through the finder, casts it to the field's type and
 * stores it on target. The ll_voice_play view also gets a click listener that forwards to
 * target.onClick(). reset nulls the same nine fields and leaves the views themselves untouched.
 */
package com.telronix.android.modules.myspace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telronix.android.R;
import com.telronix.android.views.LocationView;

public class UpdateVoiceActivity$$ViewInjector<T extends UpdateVoiceActivity> implements ButterKnife.Injector<T>
{

    @Override
    public void inject( ButterKnife.Finder finder , final T target , Object source )
    {
        View view;
        // findRequiredView fails when the id is not found in source, and castView fails when the
        // view is not of the field's type. The string argument names the field in that failure
        // message.
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.iv_play_animation, "field 'ivPlayAnimation'");
        target.ivPlayAnimation = (ImageView) finder.castView(view, R.id.iv_play_animation, "field 'ivPlayAnimation'");
        view = (View) finder.findRequiredView(source, R.id.lv_location, "field 'lvLocation'");
        target.lvLocation = (LocationView) finder.castView(view, R.id.lv_location, "field 'lvLocation'");
        view = (View) finder.findRequiredView(source, R.id.voice_display_speaker, "field 'voiceDisplaySpeaker'");
        target.voiceDisplaySpeaker = (ImageView) finder.castView(view, R.id.voice_display_speaker, "field 'voiceDisplaySpeaker'");
        view = (View) finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
        target.etDesc = (EditText) finder.castView(view, R.id.et_desc, "field 'etDesc'");
        // The description names both the field and the onClick method because this one lookup
        // serves both bindings.
        view = (View) finder.findRequiredView(source, R.id.ll_voice_play, "field 'llVoicePlay' and method 'onClick'");
        target.llVoicePlay = (LinearLayout) finder.castView(view, R.id.ll_voice_play, "field 'llVoicePlay'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick( android.view.View p0 )
            {
                target.onClick();
            }

        });
        view = (View) finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'");
        target.ivRecord = (ImageView) finder.castView(view, R.id.iv_record, "field 'ivRecord'");
        view = (View) finder.findRequiredView(source, R.id.bt_release, "field 'btRelease'");
        target.btRelease = (Button) finder.castView(view, R.id.bt_release, "field 'btRelease'");
        view = (View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
        target.tvPrompt = (TextView) finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    }

    @Override
    public void reset( T target )
    {
        // Only the fields are cleared here; the click listener set on ll_voice_play stays attached
        // to the view.
        target.tvTime = null;
        target.ivPlayAnimation = null;
        target.lvLocation = null;
        target.voiceDisplaySpeaker = null;
        target.etDesc = null;
        target.llVoicePlay = null;
        target.ivRecord = null;
        target.btRelease = null;
        target.tvPrompt = null;
    }
}
