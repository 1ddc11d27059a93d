package com.telronix.android.modules.main;

import com.telronix.android.entity.BeanconWeb;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.Voice;
import com.telronix.android.plugins.ShakePlugin;

/**
 * What a shake of the phone brings to the main screen: a story in the play panel, a link in the
 * notice panel or a card over the mask.
 */
class MainLocationListener implements ShakePlugin.OnShakeActionListener {

	private final MainActivity activity;

	MainLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShakeStart() {
		activity.showMask();
		activity.showLoading();
	}

	@Override
	public void onGetVoice(Voice voice) {
		activity.showVoice(voice);
		activity.showPlayPanel();
		activity.trackShakeResult(true);
	}

	@Override
	public void onGetLink(BeanconWeb link) {
		activity.showBeaconWeb(link);
		activity.showNoticePanel();
		activity.trackShakeResult(true);
	}

	@Override
	public void onGetCard(Card card) {
		activity.showCard(card);
		activity.trackShakeResult(true);
	}

	@Override
	public void onFailure() {
		activity.trackShakeResult(false);
		activity.resetPlayUi();
	}

	@Override
	public void onFinished() {
		activity.hideLoading();
	}
}
