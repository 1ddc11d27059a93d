/*
 * Decides two prompts for the main screen: whether to show the shake intro, and whether to offer
 * an update based on cached startup data.
 */
package com.telronix.android.mvp.model;

import android.content.Context;

import com.telronix.android.constant.AppCache;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Startups;
import com.telronix.android.utils.FishUtils;
import com.beldania.common.utils.AppUtils;
import com.beldania.common.utils.PreferencesUtils;

public class MainModel {

	private static final String PRE_KEY_SHAKE_INTRO = "PRE_KEY_SHAKE_INTRO";

	/**
	 * The first call finds the stored flag false, sets it true and returns true; every later call
	 * reads true and returns false.
	 */
	public boolean showShakeIntro(Context context) {
		boolean hasShowed = PreferencesUtils.getBoolean(context,
				"FISH_SAYING",
				PRE_KEY_SHAKE_INTRO);

		// mark as had showed.
		if (!hasShowed) {
			PreferencesUtils.putBoolean(context, "FISH_SAYING",
					PRE_KEY_SHAKE_INTRO, true);
		}

		return !hasShowed;
	}

	public boolean showUpdate(Context context) {
		// The method starts by assuming the app is the latest version. With updates disabled, or
		// with no cached startup data, it therefore returns false, and no update is offered.
		boolean isLatestVersion = true;

		if (!Constants.DISABLE_UPDATE)
			if (AppCache.hasStartup()) {
				Startups startups = AppCache.getStartups();
				// Compares the installed version name with the version in the startup update data;
				// an older install makes the method return true.
				isLatestVersion = FishUtils.checkIsLatestVersion(
						AppUtils.getVersionName(context),
						startups.update.getVersion());
			}
		return !isLatestVersion;
	}
}
