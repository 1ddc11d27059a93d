/*
 * Shows a payment prompt with the amount formatted into charge_money_num, two pay buttons and a
 * cancel button. Each pay button dismisses the dialog and then calls its OnPayListener method,
 * while cancel only dismisses. Every dismissal, whatever caused it, also calls the listener's
 * dismiss method.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;

/**
 * 充值弹框
 */
public class ChargeDialog  extends BaseDialog {
    TextView nPayMoney, mzhifubao, mweixin, mcancle;
    private OnPayListener onPayListener;

    public ChargeDialog(Activity activity, final String money, final OnPayListener listener) {
        onPayListener = listener;
        // Only the application context is kept, and it is used only to read the charge_money_num
        // string.
        context = activity.getApplicationContext();
        dialog = new FishDialog(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This call is unconditional, so the listener must be non-null; it is the same
                // object the pay buttons call.
                listener.dismiss();
            }
        });
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_charge, null);
        nPayMoney = (TextView) view.findViewById(R.id.charge_money);
        mzhifubao = (TextView) view.findViewById(R.id.zhifubao_but);
        mweixin = (TextView) view.findViewById(R.id.weixin_but);
        mcancle = (TextView) view.findViewById(R.id.cancel_but);
        mzhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onPayListener.onchargeZhifubao();
            }
        });
        mweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onPayListener.onchargeWeixin();
            }
        });
        mcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.addView(view);
        dialog.setCancelable(true);
        // SetViews and Setdata produce the same text, so Setdata can refresh the amount after
        // construction.
        SetViews(money);
    }

    public void SetViews(String money) {
        nPayMoney.setText(String.format(context.getString(R.string.charge_money_num), money));
    }

    public void Setdata(String data) {
        nPayMoney.setText(String.format(context.getString(R.string.charge_money_num), data));
    }

    /**
     * Declared after the methods but assigned in the constructor before any use.
     */
    View view;
    private Context context;

    public interface OnPayListener {
        void onchargeZhifubao();

        void onchargeWeixin();

        void dismiss();
    }
}
