/*
 * Owns the login session. The Auth is kept in a static field and mirrored as Gson JSON under
 * "FISH_USER" in the "FISH_SAYING" preferences. init restores the session at startup, and isLogin
 * reflects a saved session only after it runs. setAuth, setUser and logOut each change the
 * in-memory state, post a LoginEvent on the default EventBus and persist the change. Logging in or
 * out also sets or clears the push alias. The same preferences file holds the start count and the
 * login type.
 */
package com.telronix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.telronix.android.R;
import com.telronix.android.entity.Auth;
import com.telronix.android.entity.User;
import com.telronix.android.utils.event.LoginEvent;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.google.gson.Gson;
import com.beldania.common.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;

public class LoginManager {

    private static final String LOGIN_TYPE_TAG = "loginTypeTag";
    private static final String PRE_NAME = "FISH_SAYING";
    private static final String PRE_KEY_USER = "FISH_USER";
    private static final String START_TIMES = "START_TIMES";

    /**
     * Non-null means logged in; isLogin checks nothing else.
     */
    private static Auth mAuth;
    private static boolean isRegister = false;

    public static void init(Context context) {
        String json = PreferencesUtils.getString(context, PRE_NAME, PRE_KEY_USER);

        // An empty string, which logOut writes, means there is no saved session and mAuth stays
        // null.
        if (!TextUtils.isEmpty(json)) {
            mAuth = new Gson().fromJson(json, Auth.class);
            if(mAuth != null && mAuth.user != null){
                Logs.i("user id:" + mAuth.user.get_id());
            }
        }
        // The push alias is set even when no session was restored.
        new PushUtils(context).setAlias();
    }

    public static void setIsRegister(boolean b) {
        isRegister = b;
    }

    public static boolean isRegister() {
        return isRegister;
    }

    public static boolean isLogin() {
        return mAuth != null;
    }

    /**
     * auth and auth.user must be non-null, because the user id is read for the event. The event
     * goes out before the JSON is saved, but mAuth is already updated, so subscribers see the new
     * session in memory.
     */
    public static void setAuth(Context context, Auth auth){
        if (context == null) {
            return;
        }
        mAuth = auth;
        LoginEvent nventpackage;
        Log.v("---setUser","1111");
        nventpackage = new LoginEvent(mAuth.user.get_id(), true);
        EventBus.getDefault().post(nventpackage);

        PreferencesUtils.putString(context, PRE_NAME, PRE_KEY_USER, new Gson().toJson(auth));
        new PushUtils(context).setAlias();
    }

    /**
     * Adds to the current user's money and persists it through setUser; does nothing when logged
     * out.
     */
    public static void addMondy(@Nullable int addMondy,Context context){
        User user = getUser();
        if(user!=null){
            user.money +=addMondy;
            setUser(context,user);
        }
    }

    /**
     * Ignored when logged out, so the user is not saved. user must be non-null because its id is
     * read for the event.
     */
    public static void setUser(Context context, User user) {
        if (context == null) {
            return;
        }

        if (isLogin()) {
            mAuth.user = user;
            LoginEvent nventpackage;
            Log.v("---setUser","1111");
            nventpackage = new LoginEvent(user.get_id(), true);
            EventBus.getDefault().post(nventpackage);

            PreferencesUtils.putString(context, PRE_NAME, PRE_KEY_USER, new Gson().toJson(mAuth));
        }
    }

    public static User getUser() {
        return isLogin() ? mAuth.user : null;
    }

    /**
     * Returns an empty string rather than null when logged out.
     */
    public static String getAuthToken() {
        return isLogin() ? mAuth.getAuth_token() : "";
    }

    /**
     * Writes an empty string so the next init restores nothing. It then reinitialises
     * OfflineManager and clears the push alias.
     */
    public static void logOut(Context context) {
        mAuth = null;
        LoginEvent nventpackage;
        Log.v("---logOut","1111");
        nventpackage = new LoginEvent("", false);
        EventBus.getDefault().post(nventpackage);

        PreferencesUtils.putString(context, PRE_NAME, PRE_KEY_USER, "");
        OfflineManager.getInstance().init(context);
        new PushUtils(context).clearAlias();
    }

    /**
     * Opens the login screen when logged out and returns the state it found.
     */
    public static boolean checkIsLogin(Context context) {
        boolean isLogin = isLogin();
        if (!isLogin) {
            SkipUtils.skipToLogin(context);
        }

        return isLogin;
    }
    /**
     * Same check with no redirect.
     */
    public static boolean checkIsLogins(Context context) {
        boolean isLogin = isLogin();
        return isLogin;
    }

    /**
     * Shows a dialog whose button leads to login instead of navigating straight away. It returns
     * at once, without waiting for the user's choice.
     */
    public static boolean checkIsLogin(final Activity context, String title) {
        boolean isLogin = isLogin();
        if (!isLogin) {
            FishDialog fishDialog = new FishDialog(context, title);
            fishDialog.setPositiveButton(context.getString(R.string.user_login_title), new FishDialog.OnPositiveClickListener() {
                @Override
                public void onClick() {
                    SkipUtils.skipToLogin(context);
                }
            });
            fishDialog.show();
        }
        return isLogin;
    }

    public static int GetStartTimes(Context context) {
        return PreferencesUtils.getInt(context, PRE_NAME, START_TIMES);
    }

    public static void SetStartTimes(Context context, int aTimes) {
        PreferencesUtils.putInt(context, PRE_NAME, START_TIMES, aTimes);
    }

    public static void saveLoginType(Context context, String type) {
        PreferencesUtils.putString(context, PRE_NAME, LOGIN_TYPE_TAG, type);
    }

    /**
     * Falls back to "other" when no type has been saved.
     */
    public static String getLoginType(Context context) {
        String type = PreferencesUtils.getString(context, PRE_NAME, LOGIN_TYPE_TAG);

        if (TextUtils.isEmpty(type)) {
            type = "other";
        }

        return type;
    }
}
