/*
 * Defines action strings as complete literals with no shared prefix constant. Each value must
 * therefore be edited on its own, and every sender and receiver must use the identical text. The
 * strings are compared as exact matches, so even a one-character change breaks pairing.
 */
package com.telronix.android.constant;

public class PlayActions {

	public final static String PLAY_VOICE = "com.telronix.android.action.PLAYSERVICE_PLAY_VOICE";
	public final static String PLAY = "com.telronix.android.action.PLAYSERVICE_PLAY";
	public final static String STOP = "com.telronix.android.action.PLAYSERVICE_STOP";
	public final static String PAUSE = "com.telronix.android.action.PLAYSERVICE_PAUSE";

	public final static String FAILED = "com.telronix.android.action.PLAYSERVICE_FAILED";
	public final static String COMPLETION = "com.telronix.android.action.PLAYSERVICE_COMPLETION";
	public final static String PREPARED = "com.telronix.android.action.PLAYSERVICE_PREPARED";

	public final static String UPDATE_PROGRESS = "com.telronix.android.action.PLAYSERVICE_UPDATE_PROGRESS";
	public final static String UPDATE_BUFFER = "com.telronix.android.action.PLAYSERVICE_UPDATE_BUFFER";
	public final static String SEEK_TO = "com.telronix.android.action.PLAYSERVICE_SEEK_TO";
	public final static String SHOW_PAY = "com.telronix.android.action.PLAYSERVICE_SHOW_PAY";

	public final static String SHOW_LOGIN = "com.telronix.adnroid.action.SHOW_LOGIN";

	public final static String PAY_SUCCESS = "com.telronix.android.action.PLAYSERVICE_PAY_SUCCESS";
	
	/**
	 * Unlike the entries above, this string and BALANCE_LESS carry no PLAYSERVICE_ segment, so a
	 * check on that segment does not match them.
	 */
	public final static String PLAY_WITHOUT_WIFI = "com.telronix.android.action.PLAY_WITHOUT_WIFI";
	
	public final static String BALANCE_LESS = "com.telronix.android.action.BALANCE_LESS";

}
