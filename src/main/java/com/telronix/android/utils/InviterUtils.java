/*
 * Drives the accept-invitation flow that starts from a scan. receive runs chkReceived only when
 * the user is logged in, and otherwise LoginManager sends them to the login screen. It also keeps
 * the scanner listener. success and failure each show a one-button dialog. Confirming either
 * dialog notifies the registered InviterCallBack and then resumes the scanner.
 */
package com.telronix.android.utils;

import android.app.Activity;

import com.telronix.android.R;
import com.telronix.android.modules.scan.ZBarActivity;
import com.telronix.android.utils.ui.DialogUtils;

public class InviterUtils {

    private InviterCallBack callback;

    private ZBarActivity.OnResumeScannerListener onResumeScannerListener;

    /**
     * 设置回调
     *
     * @param cb
     */
    public void setInviteCallBack(InviterCallBack cb) {
        callback = cb;
    }

    /**
     * The listener is stored whether or not the user is logged in, so a later dialog can resume
     * the scanner.
     */
    public void receive(Activity activity, String userid, ZBarActivity.OnResumeScannerListener listener) {
        if (LoginManager.checkIsLogin(activity))
            chkReceived(activity, userid);
        onResumeScannerListener = listener;
    }

    private void chkReceived(Activity activity, String userid) {

    }

    /***
     * 接受邀请成功提示
     */
    private void success(final Activity context, String text) {
        String title = "邀请已确认";
        // On confirm, the callback runs before the scanner resumes; both are null-checked because
        // either may never have been set.
        DialogUtils.ShowDialogWithOnButton(context, title, text, context.getString(R.string.sure), new DialogUtils.DialogCallBack() {
            @Override
            public void callBack() {
                if (callback != null)
                    callback.onFinished();
                if (onResumeScannerListener != null)
                    onResumeScannerListener.onResume();
            }
        });
    }

    private void failure(Activity context, String msg) {
        // Uses an empty title but the same confirm handling as success, so the caller and the
        // scanner see the same result for both outcomes.
        DialogUtils.ShowDialogWithOnButton(context, "", msg, context.getString(R.string.sure), new DialogUtils.DialogCallBack() {
            @Override
            public void callBack() {
                if (callback != null)
                    callback.onFinished();
                if (onResumeScannerListener != null)
                    onResumeScannerListener.onResume();
            }
        });
    }

    /**
     * 接受邀请任务回调方法
     */
    public interface InviterCallBack {
        void onFinished();
    }

}
