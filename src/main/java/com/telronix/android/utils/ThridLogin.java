/*
 * Signs a user in through a ShareSDK platform and reports the profile to an FsAuthListener. login
 * reuses an existing authorization when the platform already holds one; otherwise it installs a
 * listener and calls authorize. Both paths meet in getPlatformData, which reads the user id,
 * unionid, name and icon from the platform's local store and calls authSuccess on the UI thread.
 */
package com.telronix.android.utils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.telronix.android.R;
import com.telronix.android.enums.LoginType;

import java.util.HashMap;

public class ThridLogin {
    public static void login(final Activity activity, final FsAuthListener authListener, final String platformType, final LoginType loginType){
        Platform platform = ShareSDK.getPlatform(activity, platformType);

        // Only Weixin login stops when the client app is missing; it shows a toast and reports
        // nothing to the listener.
        if(!platform.isClientValid() && loginType.equals(LoginType.weixin)){
            com.beldania.common.utils.ToastUtils.show(activity, activity.getString(R.string.not_install_login, activity.getString(R.string.weixin)));
            return;
        }

        if(platform.isValid()){
            com.telronix.android.utils.Logs.i(platformType+"已经授权");
            getPlatformData(activity, authListener, platform, loginType);
        }else{
            platform.SSOSetting(false);
            platform.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    // 授权完成
                    if(action == 1) {
                        getPlatformData(activity, authListener, platform, loginType);
                    }
                }

                @Override
                public void onError(Platform platform, int action, Throwable t) {
                    // Errors drop the stored account, and neither errors nor cancels reach
                    // authListener, so callers hear only of success.
                    platform.removeAccount();
                }

                @Override
                public void onCancel(Platform platform, int action) {

                }
            });
            platform.authorize();
        }
    }

    private static void getPlatformData(final Activity activity, final FsAuthListener authListener, Platform platform, final LoginType loginType) {
        PlatformDb db = platform.getDb();
        final String openId = db.getUserId();
        final String unionId = db.get("unionid");
        final String userName = db.getUserName();
        final String userIcon = db.getUserIcon();

        if(authListener != null && activity != null){
            // Posting to the UI thread lets the listener update views whichever thread calls this;
            // nothing is sent when the activity or the listener is null.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    authListener.authSuccess(openId, unionId, userName, userIcon, loginType);
                }
            });
        }
    }

}
