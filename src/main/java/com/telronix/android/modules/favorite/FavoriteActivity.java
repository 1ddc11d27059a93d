/*
 * Hosts the list of liked voices and forwards finished downloads to it. It registers with the
 * default EventBus on create, skipping that when already registered, and unregisters on destroy.
 */
package com.telronix.android.modules.favorite;

import android.os.Bundle;

import com.telronix.android.base.ListenPlayingActivity;
import com.telronix.android.modules.favorite.fragment.FavoriteFragment;
import com.telronix.android.utils.event.DownloadEvent;

import de.greenrobot.event.EventBus;

/**
 * 喜欢的语音列表
 */
public class FavoriteActivity extends ListenPlayingActivity {

	private FavoriteFragment favoriteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		favoriteFragment = new FavoriteFragment();

		setTitle("喜欢");
		replaceFragment(favoriteFragment);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this for each posted DownloadEvent. Only status 1 is passed on, giving the
	 * event's voice id to the fragment's downloadSuccess.
	 */
	public void onEvent(DownloadEvent event){
		if(favoriteFragment != null && event != null){
			if(event.status == 1){
				favoriteFragment.downloadSuccess(event.voiceId);
			}
		}
	}

}
