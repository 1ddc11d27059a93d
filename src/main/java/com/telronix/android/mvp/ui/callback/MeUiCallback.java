/*
 * Callback of six void actions, where only onItemClick takes an argument, an int index.
 */
package com.telronix.android.mvp.ui.callback;

public interface MeUiCallback {
    void showFreeIntro();
    void showProfile();
    void showCheckOut();
    void refresh();
    void getMsgTotal();
    void onItemClick(int index);
}
