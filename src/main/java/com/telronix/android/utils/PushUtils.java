/*
 * Registers a JPush alias for this install. A logged-in user's alias is built from a salted MD5 of
 * the user id; otherwise it comes from a salted MD5 of the device id. sortAlias adds prefixes for
 * the build mode, and setAlias retries failed registrations. The outcome is stored in
 * Constants.ALIAS.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.telronix.android.constant.Constants;

import java.util.Set;

public class PushUtils {
    private static final String TAG = "LoginManager";

    private Context mContext;

    private static final int RETRY_COUNT = 5;// 最大重试次数
    private String saltKey = "supercalifragilisticexpialidocious";

    private static final int STATUS_SUCCESS = 0;

    private static final int STATUS_TIMEOUT = 6004;

    public PushUtils(Context context) {
        mContext = context;
    }


    public void setAlias() {
        String alias;
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            alias = "1_" + CommUtil.getMD5(LoginManager.getUser().get_id(), saltKey);
            sortAlias(alias);
        } else {
            clearAlias();
        }
    }

    public void clearAlias() {
        Log.i(TAG, "clearAlias");
        String alias = "0_" + CommUtil.getMD5(Constants.DEVICE_ID, saltKey);
        sortAlias(alias);
    }

    private void sortAlias(String alias) {
        // Prefixes stack in front of the caller's tag, e.g. "1_x" becomes "A_1_x", then "1_A_1_x"
        // outside debug mode or "0_A_1_x" in it.
        alias = "A_" + alias;
        if (Constants.DEBUG_MODEL) {
            alias = "0_" + alias;
        } else {
            alias = "1_" + alias;
        }
        setAlias(alias, RETRY_COUNT);
    }

    public void setAlias(final String alias, final int tags) {
        Logs.i(TAG, "setAlias:" + Constants.ALIAS);
        JPushInterface.setAlias(mContext, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String arg1, Set<String> arg2) {
                Log.i(TAG, "setAlias-gotResult:" + code);

                // tags counts the retries left. Starting from RETRY_COUNT, this allows up to six
                // attempts, and after the last failure Constants.ALIAS becomes "0".
                if (code != STATUS_SUCCESS && tags > 0) {
                    setAlias(alias, tags - 1);
                } else if (code == STATUS_SUCCESS) {
                    Log.i(TAG, "setAlias-success");
                    Constants.ALIAS = alias;
                } else if (code != STATUS_SUCCESS && tags == 0) {
                    Log.i(TAG, "setAlias-fail");
                    Constants.ALIAS = "0";
                }
            }
        });
    }
}
