/*
 * Login callback that receives the Context, the SecondLoginUi and the credentials, plus a setter
 * for a failure count.
 */
package com.telronix.android.mvp.ui.callback;

import android.content.Context;

import com.telronix.android.mvp.ui.SecondLoginUi;

public interface SeconLoginCallback {
    void login(Context context,SecondLoginUi ui,String loginName, String password);
    void setloginFailureCount(int failuretime);
}
