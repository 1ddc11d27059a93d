/*
 * Holds the Alipay merchant identifiers and key material as constants: the partner and seller IDs
 * that getNewOrderInfo writes into each order, plus private and public key strings.
 */
package com.telronix.android.modules.alipay;

public class Keys {

	// 合作者身份ID
	public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";

	// 卖家支付宝账号
	public static final String DEFAULT_SELLER = "YOUR_PARTNER_ID";

	// 商户私钥
	public static final String PRIVATE = "YOUR_PRIVATE_KEY";

	// 支付宝公钥
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W"
			+ "89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYn"
			+ "kd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC" + "2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
}
