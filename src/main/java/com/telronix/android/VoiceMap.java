/*
 * Shows the current voice's location in VoiceMapFragment, with a right navigate button handled by
 * VoiceMapNavigateClickListener.
 */
package com.telronix.android;

import com.telronix.android.c.BaseActivity;
import com.telronix.android.e.AppConfig;
import com.telronix.android.e.AppState;
import com.telronix.android.g.MapType;
import com.telronix.android.i.VoiceMapFragment;

public class VoiceMap extends BaseActivity{
	
	private VoiceMapFragment content;
	
	@Override
	protected void setupViews() {
		super.setupViews();
		content = new VoiceMapFragment();
		setActionTitle(R.string.voicemap_title);
		setRightButtonText(R.string.voicemap_navigate);
		setContentFragment(content);
		getRightButton().setOnClickListener(new VoiceMapNavigateClickListener(this));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// For Google maps only, every focus gain reruns fragment setup, recenters on the voice
		// location and adds a marker with the voice title and address. The lat and lng strings
		// must parse as doubles, or parseDouble throws.
		if (hasFocus && AppConfig.mapType == MapType.GOOGLE_MAP) {
			content.setupMap(false);
			double lat = Double.parseDouble(AppState.getInstance().getVoice().getLocation().getLat());
			double lng = Double.parseDouble(AppState.getInstance().getVoice().getLocation().getLng());
			content.moveCamera(lat, lng);
			content.addMarker(lat, lng,
					AppState.getInstance().getVoice().getTitle(),
					AppState.getInstance().getVoice().getAddress());
		}
	}
}
