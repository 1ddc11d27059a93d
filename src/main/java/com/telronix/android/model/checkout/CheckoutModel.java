/*
 * Holds one checkout record as private fields, each exposed through a plain getter and setter with
 * no checks or copying. It groups nested models for the cover, the to and from sides, the amount,
 * the user and the receipt with plain values: an int type, a title, and the user and voice ids.
 */
package com.telronix.android.model.checkout;

import com.telronix.android.entity.checkout.CheckoutAmountModel;
import com.telronix.android.entity.checkout.CheckoutFromModel;
import com.telronix.android.entity.checkout.CheckoutToModel;
import com.telronix.android.entity.checkout.ReceiptModel;
import com.telronix.android.model.BaseModel;
import com.telronix.android.model.CoverModel;
import com.telronix.android.model.UserModel;

public class CheckoutModel extends BaseModel {

	/**
	 * An int passed through unchanged; no values are defined or checked here.
	 */
	private int type;
	private CoverModel cover;
	private CheckoutToModel to;
	private CheckoutAmountModel amount;
	private CheckoutFromModel from;
	private String title;
	/**
	 * user and user_id are set independently, so nothing keeps them in agreement; either may be
	 * null while the other is set.
	 */
	private UserModel user;
	private String user_id;
    private String voice_id;
    private ReceiptModel receipt;

    public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public CoverModel getCover() {
		return cover;
	}
	public void setCover(CoverModel cover) {
		this.cover = cover;
	}
	public CheckoutToModel getTo() {
		return to;
	}
	public void setTo(CheckoutToModel to) {
		this.to = to;
	}
	public CheckoutAmountModel getAmount() {
		return amount;
	}
	public void setAmount(CheckoutAmountModel amount) {
		this.amount = amount;
	}
	public CheckoutFromModel getFrom() {
		return from;
	}
	public void setFrom(CheckoutFromModel from) {
		this.from = from;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public UserModel getUser() {
		return user;
	}
	public void setUser(UserModel user) {
		this.user = user;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

    public String getVoice_id() {
        return voice_id;
    }

    public void setVoice_id(String voice_id) {
        this.voice_id = voice_id;
    }

    public ReceiptModel getReceipt() {
        return receipt;
    }

    public void setReceipt(ReceiptModel receipt) {
        this.receipt = receipt;
    }
}
