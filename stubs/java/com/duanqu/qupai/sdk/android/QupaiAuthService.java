// Stand-in for the QuPai SDK's authorisation with the QuPai licence server (an outside service):
// it always refuses, so the app's recorder stays unauthorised (Contant.IS_AUTH false).
package com.duanqu.qupai.sdk.android;

import android.content.Context;

public class QupaiAuthService {

    public interface AuthListener {
        void onAuthResult(boolean authorized, String message);
    }

    public static void authorize(Context context, AuthListener listener) {
        listener.onAuthResult(false, "no QuPai licence server");
    }
}
