/*
 * Dialog callback base with empty onCancel, onDismiss and onShow, so subclasses override only the
 * events they need.
 */
package com.telronix.android.listener;

public class OnDialogListener {
    public void onCancel(){

    }

    /**
     * dialog 销毁回调
     */
    public void onDismiss(){

    }

    /**
     * dialog 弹出回调
     */
    public void onShow(){

    }
}
