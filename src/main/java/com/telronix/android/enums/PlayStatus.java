/*
 * Player states, with two preparing variants kept apart from PREPARED.
 */
package com.telronix.android.enums;

public enum PlayStatus {
	PLAYING,PAUSED,PRPAREING,PRPAREING_PAUSE,COMPLETED,PREPARED
}
