/*
 * Builds the order string for Alipay's mobile.securitypay.pay service from a product and order
 * number. buildOrderInfo formats the subject and body from the product's minutes, and
 * getNewOrderInfo joins the fields as quoted key=value pairs separated by &. An MD5 digest of that
 * text plus a key is then appended as sign, followed by sign_type.
 */
package com.telronix.android.modules.alipay;

import android.content.Context;

import com.telronix.android.R;
import com.telronix.android.entity.Product;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayUtils {

	private static final String SIGN_TYPE = "sign_type=\"MD5\"";

	public static String buildOrderInfo(Context context, Product product, String orderNum, String callbackUrl) {
		
		// Integer division truncates: 90 seconds gives 1 minute, and anything under 60 gives 0.
		int minute = product.seconds/60;
		
		String orderBody = String.format(context.getString(R.string.charge_order_body), minute);
		String productName = String.format(context.getString(R.string.charge_order_subject), minute);

		String orderInfo = getNewOrderInfo(orderBody, productName, product.getPrice(), orderNum,callbackUrl);

		String sign = Rsa.getMD5(orderInfo + "YOUR_MD5_SIGN_KEY");

		// The digest covers only the unsigned fields, so sign and sign_type must be added after
		// hashing.
		orderInfo += "&sign=\"" + sign + "\"&" + SIGN_TYPE;
		return orderInfo;
	}

	private static String encode(String content) {
		try {
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On failure the original text is returned unencoded.
			e.printStackTrace();
		}
		return content;
	}
	private static String getNewOrderInfo(String orderBody, String productName, String price, String order_no,String callbackUrl) {

		StringBuilder sb = new StringBuilder();

		sb.append("partner=" + "\"" + Keys.DEFAULT_PARTNER + "\"");

		sb.append("&out_trade_no=" + "\"" + order_no + "\"");
		sb.append("&subject=" + "\"" + productName + "\"");
		sb.append("&body=" + "\"" + orderBody + "\"");
		sb.append("&total_fee=" + "\"" + price + "\"");
		sb.append("&notify_url=" + "\"" + encode(callbackUrl) + "\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&_input_charset=\"UTF-8\"");
		sb.append("&return_url=\"" + encode("http://m.alipay.com") + "\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&seller_id=" + "\"" + Keys.DEFAULT_SELLER + "\"");
		sb.append("&it_b_pay=" + "\"" + "1m" + "\"");

		return sb.toString();
	}
}
