/*
 * Provides the Alipay product list for the charge screen and starts a purchase. getProducts serves
 * the products and callback URL from cached startup data when it has products, and otherwise
 * fetches the startup data from the server. chargWithAlipay posts the chosen product to create a
 * receipt. It then builds an Alipay order string from the returned trade number and hands it to
 * ChargeUi.
 */
package com.telronix.android.mvp.model;

import android.content.Context;
import android.util.Log;

import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.AlipayTradeNo;
import com.telronix.android.entity.Product;
import com.telronix.android.entity.Startups;
import com.telronix.android.modules.alipay.AlipayUtils;
import com.telronix.android.mvp.ui.ChargeUi;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.GsonHelper;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.loopj.android.http.RequestParams;

public class ChargeModel {

	public void getProducts(final ChargeUi ui) {

		// A cache holding products answers at once with no network call; a cache missing, or one
		// without products, falls through to the request.
		if (AppCache.hasStartup()
				&& AppCache.getStartups().alipay_products != null) {
			ui.setProducts(AppCache.getStartups().alipay_products,
					AppCache.getStartups().getAlipay_callback_url());
			return;
		}

		String url = ApiBuilderNew.getApiStartup();
		Log.v("=====getProducts", " 获取付费产品");
		FHttpClient.get(url, null, new JsonResponseHandler<Startups>(
				Startups.class) {
			@Override
			public void onSuccess(Startups result) {
				Log.v("=====connect", result + "");
				// A null response or one without products makes no UI call, so the screen gets no
				// product list.
				if (result != null && result.alipay_products != null) {
					ui.setProducts(result.alipay_products,
							result.getAlipay_callback_url());
				}
			}
		});

	}

	public void chargWithAlipay(final Context context, final Product product,
			final String alipayCallbackUrl, final ChargeUi ui) {
		String url = ApiBuilderNew.getApiReceipt();
		RequestParams params = new RequestParams();
		params.put("pro_id", product.getId());
		Log.v("=====chargWithAlipay", " 支付");
		FHttpClient.post(url, params, new BaseResponseHandler() {

			@Override
			public void onSuccess(String result) {
				// The raw body is parsed into AlipayTradeNo; if that yields null, no order string
				// is built and the UI hears nothing.
				AlipayTradeNo tradeNo = GsonHelper.getResultModel(result,
						AlipayTradeNo.class);
				if (tradeNo != null) {
					String ordersStr = AlipayUtils.buildOrderInfo(context,
							product, tradeNo.getId(), alipayCallbackUrl);
					ui.chargeWithAliplay(ordersStr);
				}

			}

		});
	}
}
