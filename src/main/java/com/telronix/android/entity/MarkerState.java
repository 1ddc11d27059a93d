/*
 * Lists three marker display sizes, from big down to small, plus a hidden state.
 */
package com.telronix.android.entity;

public enum MarkerState {
	// 大，中，小
	big, middle, small, hidden
}
