package com.telronix.android.modules.myspace.Util.VideoRecorder;

import android.content.Context;
import android.util.Log;

import com.duanqu.qupai.sdk.android.QupaiAuthService;

/**
 * Authorises the app with the QuPai recorder service at start-up and keeps the answer in
 * Contant.IS_AUTH, which the footprint screen checks before it opens the recorder.
 */
public class QuPaiAuth {

    private static final String TAG = QuPaiAuth.class.getName();

    private static QuPaiAuth instance;

    private QuPaiAuth() {
    }

    public static QuPaiAuth getInstance() {
        if (instance == null) {
            instance = new QuPaiAuth();
        }
        return instance;
    }

    /**
     * The recorder stays unauthorised until the service answers yes.
     */
    public void initAuth(Context context) {
        Contant.IS_AUTH = false;
        QupaiAuthService.authorize(context.getApplicationContext(), new QupaiAuthService.AuthListener() {
            @Override
            public void onAuthResult(boolean authorized, String message) {
                Contant.IS_AUTH = authorized;
                if (!authorized) {
                    Log.w(TAG, "QuPai not authorised: " + message);
                }
            }
        });
    }
}
