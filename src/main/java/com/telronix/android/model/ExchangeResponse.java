package com.telronix.android.model;

/**
 * Holds an exchange result as three strings: cash, currency and draw_fee. The amounts stay as
 * text, so this class does no rounding or parsing.
 */
public class ExchangeResponse {

	private String cash, currency, draw_fee;

	public String getCash() {
		return cash;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDraw_fee() {
		return draw_fee;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDraw_fee(String draw_fee) {
		this.draw_fee = draw_fee;
	}

}
