/*
 * Carries a card id together with an int count, both public and mutable.
 */
package com.telronix.android.utils.event;

public class CardNumEvent {

	public String card_id;
	public int less = 0;

	public CardNumEvent(String card_id, int less) {
		this.card_id = card_id;
		this.less = less;
	}
}
