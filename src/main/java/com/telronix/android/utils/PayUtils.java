/*
 * Wraps the paid-content flow for the logged-in user. getGoodesInfo fetches goods details by GET,
 * and pay posts a purchase for a voice id. payAndCheckBalacne puts a PayDialog in front of pay, so
 * the purchase request runs only after the user confirms. A successful purchase copies the
 * returned money into the cached user, saves it, and may then show a toast with the amount paid
 * and the new balance. The dialogs are attached to AllShowDialogUtil.getActivity(), not to the
 * context passed in.
 */
package com.telronix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telronix.android.R;
import com.telronix.android.entity.GoodInfo;
import com.telronix.android.entity.User;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.dialogs.BalanceLessDialog;
import com.telronix.android.views.dialogs.PayDialog;
import com.loopj.android.http.RequestParams;

/**
 * 支付工具类
 */
public class PayUtils {

    /**
     * Holds the balance-shortage dialog shown last, so the next call can cancel it first; only
     * showBalanceLessDialog uses it.
     */
    private static BalanceLessDialog balanceLessDialog;

    /**
     * 获取商品信息
     *
     * @param context
     * @param voiceId
     * @param listener
     */
    public static void getGoodesInfo(Context context, String voiceId, final OnGetGoodesInfoListener listener) {
        // For a logged-out user this returns without sending a request, so the listener gets no
        // callback; when a request is sent, the listener is called without a null check.
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            String url = ApiBuilderNew.getGuideBuyPage(LoginManager.getUser().get_id());
            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", LoginManager.getUser().get_id());
            requestParams.put("goods_id", voiceId);
            requestParams.put("type", 1);
            FHttpClient.get(context, url, requestParams, new JsonResponseHandler<GoodInfo>(GoodInfo.class) {
                @Override
                public void onSuccess(GoodInfo result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    listener.onFailure();
                }

                @Override
                public void onFinish() {
                    listener.onfinish();
                }
            });
        }
    }

    /**
     * 购买
     *
     * @param voiceId
     * @param listener
     */
    public static void pay(final Context context, String voiceId, final OnPayListener listener, final int length) {
        // As in getGoodesInfo, a logged-out user gets no request, so the listener receives neither
        // onSuccess nor onFinish.
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            String url = ApiBuilderNew.getApiPurchases(LoginManager.getUser().get_id());
            RequestParams params = new RequestParams();
            params.put("voice_id", voiceId);
            Log.v("=====pay", "    购买语音  1");
            FHttpClient.post(null, url, params, new JsonResponseHandler<User>(User.class) {
                @Override
                public void onSuccess(User result) {
                    if (listener != null) {
                        listener.onSuccess();
                        UMengLogUtil.purchase("success");
                    }

                    // Only the money field is copied from the response, and setUser saves the
                    // cached user; this runs before showPaySuccess so the toast reads the new
                    // balance.
                    if (result != null && LoginManager.getUser() != null) {
                        LoginManager.getUser().money = result.money;
                        LoginManager.setUser(context, LoginManager.getUser());
                    }
                    // A length of 0 or less skips the toast, e.g. pay(ctx, id, l, 0) updates the
                    // balance but shows nothing.
                    if (length > 0) {
                        showPaySuccess(context, length);
                    }
                }

                @Override
                public void onFailure(int statusCode, String msg) {
                    // Only HTTP 400 reaches the listener, through onSuccess, with the analytics
                    // event marked failed; any other failure status reaches it only through
                    // onFinish.
                    if (statusCode == 400) {
                        if (listener != null) {
                            listener.onSuccess();
                            UMengLogUtil.purchase("failed");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });

        }
    }

    public static void showPaySuccess(Context context, int length) {
        if (context != null) {
            // The first line shows the amount just paid, formatted by AccountUtils.showMoney; the
            // second is set only while a user is cached and shows the balance.
            String temp = String.format("已经向作者支付酬劳%s", AccountUtils.showMoney(length));
            Toast mToast = Toast.makeText(context, " ", Toast.LENGTH_LONG);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pay_totast, null);
            TextView tvFreeTotal = (TextView) view.findViewById(R.id.tv_free_total);
            TextView tvFreeTotal1 = (TextView) view.findViewById(R.id.tv_free_total1);
            tvFreeTotal1.setText(temp);
            if (LoginManager.getUser() != null) {
                tvFreeTotal.setText(String.format(context.getString(R.string.format_account_money), AccountUtils.showMoney(LoginManager.getUser().money)));
            }
            mToast.setView(view);
            mToast.show();
        }
    }

    public static void payAndCheckBalacne(final Activity context, final String voiceId, final PayUtils.OnPayListener listener, final int length, double discount) {
        // With no current activity, no dialog appears, nothing is charged and the listener is
        // never called.
        if (AllShowDialogUtil.getActivity() != null) {
            final PayDialog dialog = new PayDialog(AllShowDialogUtil.getActivity(), 1);
            dialog.setPayTotal(length);
            dialog.setDiscount(discount);
            dialog.setOnPayListener(new PayDialog.OnPayListener() {
                @Override
                public void onPay() {
                    // The passed Activity is used by pay and its toast, not by the dialog;
                    // dismissing calls listener.onFinish without a null check.
                    PayUtils.pay(context, voiceId, listener, length);
                }

                @Override
                public void onDismiss() {
                    listener.onFinish();
                }
            });
            dialog.show();
        }
    }


    //余额不足
    public static void showBalanceLessDialog(Activity context, int payToal, double discount) {
        try {
            // Any dialog still open is cancelled and dropped, so at most one stays on screen;
            // after this the null check below always passes, and a new dialog is built on each
            // call.
            if (balanceLessDialog != null) {
                balanceLessDialog.cancel();
                balanceLessDialog = null;
            }
            if (balanceLessDialog == null) {
                if (AllShowDialogUtil.getActivity() == null) {
                    return;
                }
                balanceLessDialog = new BalanceLessDialog(AllShowDialogUtil.getActivity());
            }
            balanceLessDialog.setPayTotal(payToal);
            balanceLessDialog.setDiscount(discount);
            balanceLessDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPayListener {
        void onSuccess();

        void onFinish();
    }

    public interface OnGetGoodesInfoListener {
        void onSuccess(GoodInfo goodInfo);

        void onFailure();

        void onfinish();
    }

}
