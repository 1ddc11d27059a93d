/*
 * View contract for an author page whose list rows are Voice items via BaseRequestUi, plus a User
 * header and a voice count.
 */
package com.telronix.android.mvp.ui;

import com.telronix.android.entity.User;
import com.telronix.android.entity.Voice;
import com.telronix.android.mvp.BaseRequestUi;
import com.telronix.android.mvp.ui.callback.AuthorUiCallback;

public interface AuthorUi extends BaseRequestUi<Voice,AuthorUiCallback> {

    void showUser(User user);

    void showVoiceTotal(int total);
}
