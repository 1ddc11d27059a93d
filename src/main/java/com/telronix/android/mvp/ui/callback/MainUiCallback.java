/*
 * Callback with one method without arguments, checkUpadate, for the main screen.
 */
package com.telronix.android.mvp.ui.callback;

public interface MainUiCallback {
    void checkUpadate();
}
