/*
 * View contract for author pages built on BaseRequestUi over Voice items with AuthorNewUiCallback,
 * adding showFance, showVoiceTotal and showUser.
 */
package com.telronix.android.mvp.ui.callback;

import com.telronix.android.entity.User;
import com.telronix.android.entity.Voice;
import com.telronix.android.mvp.BaseRequestUi;

public interface AuthorNewUi extends BaseRequestUi<Voice, AuthorNewUiCallback> {
    void showFance(int total);
    void showVoiceTotal(int total);
    void showUser(User user);
}
