/*
 * Redeems a scanned coupon code in two network steps. getCouponCodes looks the code up and shows
 * either a confirm dialog with the amount or an expired notice; confirming calls chargeWithQrcode,
 * which posts the code and shows the result or the error. The scanner listener passed to
 * getCouponCodes is kept in a static field that both dialogs use to resume scanning, so a later
 * lookup replaces it for every dialog shown afterwards.
 */
package com.telronix.android.utils;

import android.app.Activity;
import android.util.Log;

import com.telronix.android.R;
import com.telronix.android.entity.ChargeResultModel;
import com.telronix.android.entity.CouponModel;
import com.telronix.android.entity.FailureModel;
import com.telronix.android.modules.scan.ZBarActivity;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.ui.DialogUtils;
import com.loopj.android.http.RequestParams;

/**
 * 使用coupon充值
 * 
 */
public class CouponUtils {

	/**
	 * Set by each getCouponCodes call and read by the dialog callbacks, which check it for null.
	 */
	private static ZBarActivity.OnResumeScannerListener onResumeScannerListener;

	/**
	 * 获取coupon码
	 * 
	 */
	public static void getCouponCodes(final Activity context, String code, ZBarActivity.OnResumeScannerListener listener) {
		onResumeScannerListener = listener;
		String url = ApiBuilderNew.getApiQrChargeCode(code);
		Log.v("=====getCouponCodes", "  获取充值产品");
		FHttpClient.get(url, null, new BaseResponseHandler() {

			@Override
			public void onSuccess(String result) {
				CouponModel coupon = GsonHelper.getResultModel(result, CouponModel.class);
				if (coupon != null && coupon.codes != null) {
					// Only the first entry of codes is checked; the coupon counts as usable when
					// is_expired is 0 and that entry is available, and any other result, including
					// an unparsable response, shows the expired dialog.
					if (coupon.is_expired == 0 && coupon.codes.get(0).isAvailable()) {
						showCoupon(context, coupon.length, coupon.codes.get(0).getCode());
					} else {
						showExpired(context);
					}
				} else {
					showExpired(context);
				}
			}

		});

	}

	public static void showCoupon(final Activity context, int seconds, final String code) {
		// coupon.length is passed in as seconds and turned into a displayed amount by
		// AccountUtils.showMoney, which fills the placeholder of the confirm string.
		String money = AccountUtils.showMoney(seconds);
		String message = String.format(context.getString(R.string.str_coupon_confirm), money);
		DialogUtils.ShowDialog(context, "", message, context.getString(R.string.str_recharge), context
				.getString(R.string.cancel), new DialogUtils.DialogCallBack() {

			@Override
			public void callBack() {
				chargeWithQrcode(context, code);
				// Scanning resumes right after chargeWithQrcode returns, not from the charge
				// response callbacks.
				if (onResumeScannerListener != null) {
					onResumeScannerListener.onResume();
				}
			}
		});
	}

	public static void showExpired(Activity context) {
		DialogUtils.ShowDialogWithOnButton(context, "", context.getString(R.string.str_coupon_expired), context
				.getString(R.string.sure), new DialogUtils.DialogCallBack() {

			@Override
			public void callBack() {
				if (onResumeScannerListener != null) {
					onResumeScannerListener.onResume();
				}
			}
		});
	}

	/**
	 * 使用coupon充值
	 * 
	 */
	public static void chargeWithQrcode(final Activity context, String coupon) {
		// Nothing is sent and no dialog is shown unless LoginManager reports a login.
		if (LoginManager.checkIsLogin(context)) {
			String url = ApiBuilderNew.getApiQrCharge();
			RequestParams params = new RequestParams();
			params.put("key", coupon);
			Log.v("=====chargeWithQrcode", "  Coupon充值");
			FHttpClient.post(url, params, new BaseResponseHandler() {

				@Override
				public void onSuccess(String result) {
					ChargeResultModel chargeResult = GsonHelper.getResultModel(result, ChargeResultModel.class);
					if (chargeResult != null) {
						String money = AccountUtils.showMoney(chargeResult.seconds);
						String message = String.format(context.getString(R.string.qr_code_success_msg), money);
						DialogUtils.ShowDialogWithOnButton(context, context.getString(R.string.qr_code_success_title),
								message, context.getString(R.string.qr_code_success_btn), new DialogUtils.DialogCallBack() {

									@Override
									public void callBack() {

									}
								});
					}
				}

				@Override
				public void onFailure(String result) {
					// Error text that parses to a FailureModel shows its message; anything else is
					// shown as the raw response.
					FailureModel failure = FailuerHander.getFailuerModel(result);
					String msg = null;
					if (failure != null) {
						msg = failure.getMessage();
					} else {
						msg = result;
					}
					DialogUtils.ShowDialogWithOnButton(context, "", msg, context.getString(R.string.sure),
							new DialogUtils.DialogCallBack() {

								@Override
								public void callBack() {

								}
							});
				}
			});
		}
	}
}
