package com.telronix.android.model;

import java.util.List;

/**
 * The voices bought on one date, as one group of PurchasesModel.
 */
public class PurchaseModel {

	private String date;
	private List<VoiceModel> list;

	public String getDate() {
		return date;
	}

	public List<VoiceModel> getList() {
		return list;
	}
}
