/*
 * Pairs validateInput, a boolean check on the mobile string, with resetPassword for that mobile.
 */
package com.telronix.android.mvp.ui.callback;

public interface ResetPasswordUiCallback {
    void resetPassword(String mobile);

    boolean validateInput(String mobile);
}
