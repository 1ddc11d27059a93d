/*
 * Shows a login-required dialog on the Activity last passed to setActivity when the user is not
 * logged in, and logs the user's choice as an analytics event. A static flag links the two dialog
 * callbacks: clicking the login button clears it, and the dismiss listener reads it to tell a
 * plain dismissal from a login choice. The dismiss listener then resets it for the next dialog.
 */
package com.telronix.android.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.telronix.android.R;
import com.telronix.android.constant.Constants;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.dialogs.base.FishDialog;

import java.util.HashMap;
import java.util.Map;

public class AllShowDialogUtil {

    private static boolean isDirectlyCancelLoginDialog = true;
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        AllShowDialogUtil.activity = activity;
    }

    /**
     * Returns true only when an activity is set and the user is logged in. False means either that
     * there is no activity, so nothing is shown, or that the dialog was shown.
     */
    public static boolean showLoginDialog() {
        boolean isLogin = false;
        if (null != activity) {
            if (LoginManager.isLogin()) {
                isLogin = true;
            } else {
                FishDialog fishDialog = new FishDialog(activity, activity.getString(R.string.login_to_play));
                fishDialog.setPositiveButton(activity.getString(R.string.user_login_title), new FishDialog.OnPositiveClickListener() {

                    @Override
                    public void onClick() {
                        SkipUtils.skipToLogin(activity);
                        postLogToUmeng("login");
                        isDirectlyCancelLoginDialog = false;
                    }
                });
                fishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A dismissal without the login click logs "cancel" and clears
                        // Constants.loginWithPlay; after a login click both steps are skipped.
                        if (isDirectlyCancelLoginDialog) {
                            postLogToUmeng("cancel");
                        }
                        if (isDirectlyCancelLoginDialog) {
                            Constants.loginWithPlay = false;
                        }
                        isDirectlyCancelLoginDialog = true;
                    }
                });
                fishDialog.show();
            }
        }
        return isLogin;
    }

    private static void postLogToUmeng(String operator) {
        Map<String, String> map = new HashMap<>();
        map.put("user_action", operator);
        UMengLogUtil.loginAlertWhenPlaying(activity, map);
    }
}
