/*
 * Keeps a few process-wide values in plain statics, with no locking. startups begins as a new
 * Startups, so hasStartup() returns true until cleanStartup() or setStartups(null) clears it;
 * setStartups can restore it later.
 */
package com.telronix.android.constant;

import com.telronix.android.entity.Startups;

public class AppCache {

	private static Startups startups = new Startups();

	public static long appDownloadId = 0;

	public static boolean isOpenMain = false;

	public static String schemeLink = "";

	public static boolean loginExpired = false;

	private AppCache() {

	}

	public static boolean hasStartup() {
		return startups != null ? true : false;
	}

	public static void cleanStartup() {
		startups = null;
	}

	public static void setStartups(Startups startups) {
		AppCache.startups = startups;
	}

	public static Startups getStartups() {
		return startups;
	}
}
