package com.telronix.android.model;

import java.util.List;

/**
 * Groups configuration values: upload length limits, a minimum withdraw value, the share domain,
 * the Alipay callback url, terms of service, contact, an UpdateModel, an UptokenModel and the list
 * of Alipay products. It only stores these values and never checks them against each other.
 */
public class StartupsModel {

	/**
	 * These three limits are ints that read 0 until set, so a caller that reads them before they
	 * are filled gets zero.
	 */
	private int max_upload_length, min_upload_length, min_withdraw_second;
	/**
	 * These stay as raw strings; none of them is parsed or validated here.
	 */
	private String share_domain, alipay_callback_url,  terms_of_service, contact;
	private UpdateModel update;
	private UptokenModel uptoken;
	/**
	 * Reuses ProductModel, the same item type that ProductsModel lists. It stays null until
	 * setAlipay_products is called.
	 */
	private List<ProductModel> alipay_products;
	public String getAlipay_callback_url() {
		return alipay_callback_url;
	}
	public List<ProductModel> getAlipay_products() {
		return alipay_products;
	}
	public String getContact() {
		return contact;
	}
	public int getMax_upload_length() {
		return max_upload_length;
	}


	public int getMin_upload_length() {
		return min_upload_length;
	}
	public int getMin_withdraw_second() {
		return min_withdraw_second;
	}


	public String getShare_domain() {
		return share_domain;
	}


	public String getTerms_of_service() {
		return terms_of_service;
	}
	public UpdateModel getUpdate() {
		return update;
	}
	public UptokenModel getUptoken() {
		return uptoken;
	}
	public void setAlipay_callback_url(String alipay_callback_url) {
		this.alipay_callback_url = alipay_callback_url;
	}

	public void setAlipay_products(List<ProductModel> alipay_products) {
		this.alipay_products = alipay_products;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}


	public void setMax_upload_length(int max_upload_length) {
		this.max_upload_length = max_upload_length;
	}

	
	public void setMin_upload_length(int min_upload_length) {
		this.min_upload_length = min_upload_length;
	}


	public void setMin_withdraw_second(int min_withdraw_second) {
		this.min_withdraw_second = min_withdraw_second;
	}



	public void setShare_domain(String share_domain) {
		this.share_domain = share_domain;
	}


	public void setTerms_of_service(String terms_of_service) {
		this.terms_of_service = terms_of_service;
	}

	public void setUpdate(UpdateModel update) {
		this.update = update;
	}
	public void setUptoken(UptokenModel uptoken) {
		this.uptoken = uptoken;
	}

}
