package com.telronix.android.views.dialogs.base;

import android.content.DialogInterface;

import com.telronix.android.listener.OnDialogListener;

/**
 * Base of the app's dialogs. A subclass builds its FishDialog into the dialog field in its
 * constructor; callers then show and close it through this class.
 */
public class BaseDialog {

    protected FishDialog dialog;

    protected OnDialogListener onDialogListener;

    /**
     * The listener hears onDismiss whenever the dialog closes; onCancel and onShow are left to the
     * subclasses.
     */
    public void setOnDialogListener(OnDialogListener listener) {
        onDialogListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (onDialogListener != null) {
                        onDialogListener.onDismiss();
                    }
                }
            });
        }
    }

    /**
     * A subclass that built no dialog (e.g. one that needs a login) shows nothing.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
