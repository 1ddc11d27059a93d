package com.telronix.android.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.views.dialogs.base.FishDialog;

/**
 * 常用对话框
 */
public class DialogUtils {

    public interface DialogCallBack {
        /** The confirming button was pressed. */
        void callBack();
    }

    public interface DialogCallBackTwoBtn {
        void sure();

        void cancel();
    }

    /**
     * A loading spinner with no frame or background that the user can't close; the caller shows
     * and dismisses it.
     */
    public static Dialog showLoadingDialogNoneBg(Context context) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        ProgressBar progressBar = new ProgressBar(context);
        dialog.setContentView(progressBar);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A dialog with title, message and two buttons; either button closes it and then tells the
     * listener. Returned unshown.
     */
    public static FishDialog createSimpleDialog(Context context, String title, String message,
            String sureText, String cancelText, final FishDialog.OnTwoButtonListener listener) {
        return create(context, title, message, sureText, cancelText, new DialogCallBackTwoBtn() {
            @Override
            public void sure() {
                if (listener != null) {
                    listener.onSure();
                }
            }

            @Override
            public void cancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Shows a two-button dialog; only the confirming button reaches the callback.
     */
    public static void ShowDialog(Context context, String title, String message, String sureText,
            String cancelText, DialogCallBack callBack) {
        create(context, title, message, sureText, cancelText, sureOnly(callBack)).show();
    }

    public static void ShowDialog(Context context, String title, String message, String sureText,
            String cancelText, DialogCallBackTwoBtn callBack) {
        create(context, title, message, sureText, cancelText, callBack).show();
    }

    /**
     * Shows a dialog with one button, which closes it and reaches the callback.
     */
    public static void ShowDialogWithOnButton(Context context, String title, String message,
            String sureText, DialogCallBack callBack) {
        create(context, title, message, sureText, null, sureOnly(callBack)).show();
    }

    /**
     * Passes the confirming button on to callBack and ignores the cancel button.
     */
    private static DialogCallBackTwoBtn sureOnly(final DialogCallBack callBack) {
        return new DialogCallBackTwoBtn() {
            @Override
            public void sure() {
                if (callBack != null) {
                    callBack.callBack();
                }
            }

            @Override
            public void cancel() {
            }
        };
    }

    /**
     * The dialog's body: the message and a row of buttons (no cancel button when cancelText is
     * null). An empty title shows none.
     */
    private static FishDialog create(Context context, String title, String message, String sureText,
            String cancelText, final DialogCallBackTwoBtn callBack) {
        final FishDialog dialog = new FishDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        int padding = DisplayUtils.dip2px(context, 16);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, padding / 2);

        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setGravity(Gravity.CENTER);
        body.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        if (cancelText != null) {
            Button btnCancel = new Button(context);
            btnCancel.setText(cancelText);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callBack.cancel();
                }
            });
            buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        Button btnSure = new Button(context);
        btnSure.setText(sureText);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.sure();
            }
        });
        buttons.addView(btnSure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        body.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.addView(body);
        return dialog;
    }
}
