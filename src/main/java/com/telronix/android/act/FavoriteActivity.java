/*
 * Shows FavoriteFragment under the title "喜欢" and forwards voice updates to it. onCreate registers
 * with b.a.a.c_2.a() when its b check is false. onEvent passes event.voice on only for type 1
 * events while the fragment exists.
 */
package com.telronix.android.act;

import android.os.Bundle;

import com.telronix.android.act.base.ListenPlayingActivity;
import com.telronix.android.fragment.FavoriteFragment;
import com.telronix.android.util.event.VoiceEvent;

public class FavoriteActivity extends ListenPlayingActivity {

    private FavoriteFragment favoriteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoriteFragment=new FavoriteFragment();

        setTitle("喜欢");
        
        replaceFragment(favoriteFragment);
        if (!b.a.a.c_2.a().b(this)) {
            b.a.a.c_2.a().a(this);
        }
    }

    public void onEvent(final VoiceEvent event) {
        if (favoriteFragment != null && event != null && event.type == 1) {
            favoriteFragment.updateVoice(event.voice);
        }
    }
}
